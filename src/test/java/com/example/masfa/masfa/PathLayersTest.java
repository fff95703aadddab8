/*
 * Tests path drawing on the map, the map layer switches, the Persian month calendar and the
 * conversion from Gregorian to Iranian dates. Each path test first picks vehicle 1001 from the
 * group list and then uses the path dialog. A day is handed to that dialog directly, two whole
 * hours are set with the time picker dialog, and the request is sent and settled. Only then are
 * the polylines and the button label read. The calendar test shows the picker fragment itself and
 * records the chosen day through its callback.
 */
package com.example.masfa.masfa;

import static com.example.masfa.masfa.MapScreenTest.groupList;
import static com.example.masfa.masfa.MapScreenTest.map;
import static com.example.masfa.masfa.MapScreenTest.tapVehicle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TimePicker;

import com.example.masfa.masfa.DialogFragments.GetPathDialogFragment;
import com.example.masfa.masfa.DialogFragments.PersianCalendarFragment;
import com.example.masfa.masfa.interFace.SelectDateClick;
import com.example.masfa.masfa.models.IranianDate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

import java.util.Arrays;

import host.Host;

public class PathLayersTest extends AppTest {

    /**
     * Builds an IranianDate from its parts, with the month counted from 1: the calendar test reads
     * month 10 after moving one month on from 9.
     */
    private static IranianDate date(int year, int month, int day) {
        IranianDate date = new IranianDate();
        date.setYear(year);
        date.setMonth(month);
        date.setDay(day);
        return date;
    }

    private MapActivity mapWithVehicle() {
        MapActivity activity = openMap("1");
        tapVehicle(groupList(activity), 0, 0);
        Host.settle(activity);
        return activity;
    }

    /**
     * Opens the time dialog from the given button, sets a whole hour and confirms. The minutes are
     * set to zero, so a span from 8 to 9 means exactly 8:00 to 9:00.
     */
    private void pickTime(MapActivity activity, View button, int hour) {
        button.performClick();
        View picker = dialog(activity);
        ((TimePicker) picker.findViewById(R.id.timePicker)).setCurrentHour(hour);
        ((TimePicker) picker.findViewById(R.id.timePicker)).setCurrentMinute(0);
        picker.findViewById(R.id.btnOK).performClick();
    }

    /** Asks for the shown vehicle's path of 1405/09/26 between the two hours, through the dialog. */
    private void askPath(MapActivity activity, int fromHour, int toHour) {
        activity.findViewById(R.id.btnShowPath).performClick();
        GetPathDialogFragment pathDialog = (GetPathDialogFragment) dialogFragment(activity);
        View view = pathDialog.getView();
        // The day is given straight to the dialog's date callback instead of through its calendar,
        // which is tested on its own below.
        pathDialog.onDateClick(date(1405, 9, 26));
        pickTime(activity, view.findViewById(R.id.btnSelectStartTime), fromHour);
        pickTime(activity, view.findViewById(R.id.btnSelectEndTime), toHour);
        view.findViewById(R.id.btnShowPath).performClick();
        Host.settle(activity);
    }

    @Test
    public void pathOfASpanIsDrawnInOrderAndRemoved() {
        MapActivity activity = mapWithVehicle();
        askPath(activity, 8, 9);

        GoogleMap map = map(activity);
        // The span from 8 to 9 gives exactly one polyline whose three points must appear in this
        // order.
        assertEquals(1, map.getPolylines().size());
        assertEquals(Arrays.asList(new LatLng(35.7797, 51.4105), new LatLng(35.7571, 51.4098),
                new LatLng(35.7612, 51.4183)), map.getPolylines().get(0).getPoints());
        // While a path is shown, the path button's label switches to its remove form.
        assertEquals("حذف مسیر", text(activity, R.id.tShowPath));

        // Drawing a path also shows a help fragment. Its OK button removes it, and the second
        // request below must not bring it back.
        View help = activity.getFragmentManager().findFragmentById(R.id.helpFrame).getView();
        help.findViewById(R.id.btnOK).performClick();
        Host.idle(java.time.Duration.ZERO);
        assertNull(activity.getFragmentManager().findFragmentById(R.id.helpFrame));

        // A second click on the same button removes the path and restores the label, with no
        // dialog in between.
        activity.findViewById(R.id.btnShowPath).performClick();
        Host.idle(java.time.Duration.ZERO);
        assertTrue(map.getPolylines().isEmpty());
        assertEquals("مسیر حرکت", text(activity, R.id.tShowPath));

        askPath(activity, 8, 9);
        assertEquals(1, map.getPolylines().size());
        assertNull(activity.getFragmentManager().findFragmentById(R.id.helpFrame));
    }

    @Test
    public void emptySpanGivesTheMessage() {
        MapActivity activity = mapWithVehicle();
        // The span from 3 to 4 has no records: a toast is shown, no polyline is drawn and the
        // label keeps its show form.
        askPath(activity, 3, 4);

        assertEquals("مسیری در این بازه ثبت نشده است.", toast());
        assertTrue(map(activity).getPolylines().isEmpty());
        assertEquals("مسیر حرکت", text(activity, R.id.tShowPath));
    }

    @Test
    public void layersSwitchMapTypeAndTraffic() {
        MapActivity activity = openMap("1");
        activity.findViewById(R.id.btnShowTraffic).performClick();
        Host.idle(java.time.Duration.ZERO);
        GoogleMap map = map(activity);
        View satellite = activity.findViewById(R.id.imgMapSatelliteType);
        View normal = activity.findViewById(R.id.imgMapDefaultType);
        View traffic = activity.findViewById(R.id.imgMapTrafficType);
        // The layer panel opens with the normal type highlighted and traffic off, shown by the
        // white border.
        assertTrue(isBorder(normal, R.drawable.highlight));
        assertTrue(isBorder(traffic, R.drawable.white_border));

        // Choosing a type moves the highlight from the old type to the new one. Traffic is
        // switched separately and flips on each click.
        satellite.performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertTrue(isBorder(satellite, R.drawable.highlight));
        assertTrue(isBorder(normal, R.drawable.white_border));

        traffic.performClick();
        assertTrue(map.isTrafficEnabled());
        assertTrue(isBorder(traffic, R.drawable.highlight));
        traffic.performClick();
        assertFalse(map.isTrafficEnabled());

        normal.performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
        // Clicking the traffic button again closes the panel, so its views are no longer found in
        // the activity.
        activity.findViewById(R.id.btnShowTraffic).performClick();
        Host.idle(java.time.Duration.ZERO);
        assertNull(activity.findViewById(R.id.imgMapSatelliteType));
    }

    private boolean isBorder(View view, int drawable) {
        // Backgrounds are compared by constant state, because getDrawable returns a new object
        // each time while drawables from the same resource share one constant state.
        return view.getBackground().getConstantState().equals(app.getDrawable(drawable).getConstantState());
    }

    @Test
    public void calendarShowsTheMonthAndHandsBackThePickedDay() {
        MapActivity activity = openMap("1");
        final IranianDate[] picked = new IranianDate[1];
        // The callback stores the picked day in a one-element array, because the anonymous class
        // cannot assign a local variable.
        new PersianCalendarFragment(date(1405, 9, 26), new SelectDateClick() {
            @Override
            public void onDateClick(IranianDate iranianDate) {
                picked[0] = iranianDate;
            }
        }, 300).show(activity.getSupportFragmentManager(), "DialogShow");
        View calendar = dialog(activity);
        assertEquals("آذر 1405", text(calendar, R.id.txtMonthTitle));
        GridView days = (GridView) calendar.findViewById(R.id.grdDays);
        // 1405/09/01 is a Sunday: the second cell of the first week, counted from Saturday.
        assertEquals("1", days.getAdapter().getItem(position(days.getAdapter(), "1")));
        assertEquals(7 + 5, position(days.getAdapter(), "1"));

        // After moving to the next month, tapping day 3 must give back that day in the new month,
        // not in the month first shown.
        calendar.findViewById(R.id.btnNextMonth).performClick();
        assertEquals("دی 1405", text(calendar, R.id.txtMonthTitle));
        days.performItemClick(null, position(days.getAdapter(), "3"), 0);
        assertEquals(1405, picked[0].getYear());
        assertEquals(10, picked[0].getMonth());
        assertEquals(3, picked[0].getDay());
    }

    /**
     * Searches the adapter from the start and returns the first cell whose item equals the label,
     * or -1 if none does.
     */
    private static int position(Adapter adapter, String day) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (day.equals(adapter.getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void iranianDatesOfKnownGregorianDates() {
        // The pairs sit on both sides of the Iranian new year and include last days numbered 30 in
        // leap years, so they check the year and month boundaries. Inputs with and without a time
        // part are both accepted.
        CalendarTool calendarTool = new CalendarTool();
        assertEquals("1405/09/26", calendarTool.getIranianDate("2026-12-17T00:00:00"));
        assertEquals("1404/01/01", calendarTool.getIranianDate("2025-03-21T00:00:00"));
        assertEquals("1403/12/30", calendarTool.getIranianDate("2025-03-20T00:00:00"));
        assertEquals("1403/01/01", calendarTool.getIranianDate("2024-03-20"));
        assertEquals("1395/12/30", calendarTool.getIranianDate("2017-03-20"));
        assertEquals("1378/10/11", calendarTool.getIranianDate("2000-01-01"));
        assertEquals("1404/12/29", calendarTool.getIranianDate("2026-03-20"));
        assertEquals("1405/01/01", calendarTool.getIranianDate("2026-03-21"));
    }
}
