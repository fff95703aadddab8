/*
 * Tests the reporting screen reached from the map. openReports picks the first vehicle, follows
 * the reporting button and sets a day of month 9 through the screen's date callback. report fills
 * one field, or the temperature range when given two values, then starts the report. It returns
 * the time part of each listed record, or null when there is no result list. Spinner position 1
 * shows the temperature column and position 2 the stop-time column; the starting position shows
 * neither.
 */
package com.example.masfa.masfa;

import static com.example.masfa.masfa.MapScreenTest.groupList;
import static com.example.masfa.masfa.MapScreenTest.tapVehicle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.example.masfa.masfa.DialogFragments.AlarmDialogFragment;
import com.example.masfa.masfa.models.IranianDate;
import com.example.masfa.masfa.models.VehicleUnitRecord;
import com.rey.material.widget.EditText;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

import host.Host;

public class ReportingTest extends AppTest {

    /** Opens the reports of vehicle 1001 from the map's vehicle panel, for day 1405/09/26. */
    private ReportingActivity openReports(int day) {
        MapActivity map = openMap("1");
        tapVehicle(groupList(map), 0, 0);
        Host.settle(map);
        map.findViewById(R.id.btnReporting).performClick();
        // Host.launch starts the recorded intent, and pickDay then sets the day without going
        // through the calendar.
        return pickDay((ReportingActivity) Host.launch(Host.nextStartedActivity()), day);
    }

    private static ReportingActivity pickDay(ReportingActivity reporting, int day) {
        IranianDate date = new IranianDate();
        date.setYear(1405);
        date.setMonth(9);
        date.setDay(day);
        reporting.onDateClick(date);
        return reporting;
    }

    private void selectReport(ReportingActivity reporting, int position) {
        ((Spinner) reporting.findViewById(R.id.spinnerReporting)).setSelection(position);
        Host.idle(Duration.ZERO);
    }

    private String[] report(ReportingActivity reporting, String... values) {
        // Two values fill the temperature from and to fields. One value goes into txtStopTime, the
        // field used here for both the speed and the stop report.
        int[] fields = values.length == 2 ? new int[]{R.id.txtFromTemp, R.id.txtToTemp} : new int[]{R.id.txtStopTime};
        for (int i = 0; i < values.length; i++) {
            ((EditText) reporting.findViewById(fields[i])).setText(values[i]);
        }
        reporting.findViewById(R.id.btnStartReporting).performClick();
        Host.settle(reporting);
        ListView rows = (ListView) reporting.findViewById(R.id.lstVehicleUnitRecord);
        // A missing list view means the report gave no rows, as with a refused field or a day with
        // no records.
        if (rows == null) {
            return null;
        }
        String[] times = new String[rows.getAdapter().getCount()];
        for (int i = 0; i < times.length; i++) {
            // Drops the first eight characters of each record's date and time; the expected values
            // that remain are six-digit times such as 090000.
            times[i] = ((VehicleUnitRecord) rows.getAdapter().getItem(i)).getDateTime().substring(8);
        }
        return times;
    }

    private int visibility(ReportingActivity reporting, int id) {
        // Looks the column header up inside resultFrame only, so a view with the same id elsewhere
        // is never matched.
        return reporting.findViewById(R.id.resultFrame).findViewById(id).getVisibility();
    }

    @Test
    public void speedTemperatureAndStopReportsListTheMatchingRecords() {
        ReportingActivity reporting = openReports(26);
        assertEquals("1405 / 9 / 26", text(reporting, R.id.btnOpenCalendar));

        // A speed limit of 80 matches three records, and only the speed layout's columns are
        // shown.
        assertEquals(String.join(",", "090000", "093000", "170000"), String.join(",", report(reporting, "80")));
        assertEquals(View.GONE, visibility(reporting, R.id.tTemp));
        assertEquals(View.GONE, visibility(reporting, R.id.tStopTime));
        assertTrue(text(reporting, R.id.tDescription).contains("پژو"));

        selectReport(reporting, 1);
        assertEquals(String.join(",", "120000", "170000", "183000"), String.join(",", report(reporting, "20", "24")));
        assertEquals(View.VISIBLE, visibility(reporting, R.id.tTemp));
        assertEquals(View.GONE, visibility(reporting, R.id.tStopTime));

        selectReport(reporting, 2);
        assertEquals(String.join(",", "080000", "183000"), String.join(",", report(reporting, "30")));
        assertEquals(View.GONE, visibility(reporting, R.id.tTemp));
        assertEquals(View.VISIBLE, visibility(reporting, R.id.tStopTime));
    }

    @Test
    public void emptyFieldAndEmptyDay() {
        ReportingActivity reporting = openReports(26);
        // An empty field stops the report with a toast, and no list appears.
        assertNull(report(reporting, ""));
        assertEquals("فیلد سرعت خالی است.", toast());

        selectReport(reporting, 2);
        // A value larger than an int can hold must be refused with the message asking for a
        // number.
        assertNull(report(reporting, "3000000000"));
        assertEquals("زمان توقف را به عدد وارد نمایید.", toast());

        // Day 1 has no records, so the alarm dialog says that no report came back.
        reporting = openReports(1);
        assertNull(report(reporting, "10"));
        assertTrue(dialogFragment(reporting) instanceof AlarmDialogFragment);
        assertEquals("گزارشی دریافت نشد", text(dialog(reporting), R.id.txtAlert));
    }

    @Test
    public void aRotatedReportScreenReportsOnce() {
        openReports(26);
        // After rotation the day is set again on the new instance. One report must then give the
        // same rows and no toast.
        ReportingActivity rotated = pickDay((ReportingActivity) Host.rotate(), 26);
        assertEquals(String.join(",", "090000", "093000", "170000"), String.join(",", report(rotated, "80")));
        assertNull(toast());
    }

    @Test
    public void helpOverlaysFollowEachOther() {
        ReportingActivity reporting = openReports(26);
        // The help overlays must come one after another in this order: spinner, date, then empty
        // field.
        List<String> texts = helpChain(reporting);
        assertEquals(3, texts.size());
        assertTrue(texts.get(0).contains("منوی کشویی"));
        assertTrue(texts.get(1).contains("تاریخ"));
        assertTrue(texts.get(2).contains("فیلد خالی"));
    }
}
