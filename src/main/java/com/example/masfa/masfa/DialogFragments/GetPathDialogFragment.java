/*
 * Collects a date and a start and end time for a named vehicle and hands them to the
 * OnGetPathClick caller as two date-time strings. onCreateView fills in today's Iranian date, a
 * 07:00 start and the current clock time as the end. It then wires buttons that open
 * TimPickerDialogFragment and PersianCalendarFragment, with this fragment as their listener. Their
 * callbacks, onOkClick and onDateClick, write back into startTimeData, endTimeData and
 * selectedDate. The show-path button reads that shared state, builds the two strings from it and
 * dismisses the dialog.
 */
package com.example.masfa.masfa.DialogFragments;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.masfa.masfa.CalendarTool;
import com.example.masfa.masfa.R;
import com.example.masfa.masfa.interFace.SelectDateClick;
import com.example.masfa.masfa.models.IranianDate;
import com.example.masfa.masfa.models.TimeData;

import java.util.Date;

@SuppressLint("ValidFragment")
public class GetPathDialogFragment extends DialogFragment implements SelectDateClick,
        TimPickerDialogFragment.OnTimePickerPanelClick {
    private Typeface myFont;

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            TimPickerDialogFragment timPickerDialogFragment =
                    new TimPickerDialogFragment(GetPathDialogFragment.this, (AppCompatButton) v, getActivity().getBaseContext());
            timPickerDialogFragment.show(getActivity().getSupportFragmentManager(), "DialogShow");
        }
    };
    private Button mBtnSelectDate, mBtnSelectEndTime, mBtnSelectStartTime, mBtnShowPath;
    private TextView mTxtVehicleName, mTxtHeader, mTxtTimeStart, mTxtTimeEnd;
    /**
     * Date shown on the date button and used for both output strings; onDateClick replaces the
     * whole object.
     */
    private IranianDate selectedDate;
    private OnGetPathClick caller;
    private String vehicleUnitName;
    /**
     * Hour and minute are held as strings, and every setter call in this class pads them to two
     * digits first.
     */
    private TimeData startTimeData, endTimeData;
    /**
     * Used only to pass on to PersianCalendarFragment.
     */
    private int width;
    @SuppressLint("ValidFragment")
    public GetPathDialogFragment(int width, OnGetPathClick caller, String vehicleUnitName) {
        this.width = width;
        this.caller = caller;
        this.vehicleUnitName = vehicleUnitName;
        startTimeData = new TimeData();
        endTimeData = new TimeData();
    }

    @Override
    public void onOkClick(int hour, int minute, Button button) {

        if (button == mBtnSelectEndTime) {
            if (hour < 10)
                endTimeData.setHours("0" + String.valueOf(hour));
            else {
                endTimeData.setHours(String.valueOf(hour));
            }
            if (minute < 10)
                endTimeData.setMinute("0" + String.valueOf(minute));
            else
                endTimeData.setMinute(String.valueOf(minute));
            // Refreshes the button label from the stored data, for example "07 : 05".
            setSelectTime(mBtnSelectEndTime, endTimeData);
        } else {
            if (hour < 10)
                startTimeData.setHours("0" + String.valueOf(hour));
            else {
                startTimeData.setHours(String.valueOf(hour));
            }
            if (minute < 10)
                startTimeData.setMinute("0" + String.valueOf(minute));
            else
                startTimeData.setMinute(String.valueOf(minute));
            setSelectTime(mBtnSelectStartTime, startTimeData);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_get_path_dialog, container, false);
        // The font is read from assets each time the view is built and is applied to the text
        // views and the date and show buttons, but not to the time buttons.
        myFont = Typeface.createFromAsset(getActivity().getBaseContext().getAssets(), "fonts/Yekan.ttf");
        mTxtVehicleName = (TextView) view.findViewById(R.id.txtVehicleName);
        mTxtHeader = (TextView) view.findViewById(R.id.txtHeader);
        mTxtTimeStart = (TextView) view.findViewById(R.id.txtTimeStart);
        mTxtTimeEnd = (TextView) view.findViewById(R.id.txtTimeEnd);
        mBtnSelectDate = (Button) view.findViewById(R.id.btnSelectDate);
        mBtnShowPath = (Button) view.findViewById(R.id.btnShowPath);
        mBtnSelectStartTime = (Button) view.findViewById(R.id.btnSelectStartTime);
        mBtnSelectEndTime = (Button) view.findViewById(R.id.btnSelectEndTime);

        mTxtVehicleName.setTypeface(myFont);
        mTxtHeader.setTypeface(myFont);
        mTxtTimeStart.setTypeface(myFont);
        mTxtTimeEnd.setTypeface(myFont);
        mBtnSelectDate.setTypeface(myFont);
        mBtnShowPath.setTypeface(myFont);

        mTxtVehicleName.setText(vehicleUnitName);

        // A fresh date is built on every view creation, so the dialog opens on today's Iranian
        // date from CalendarTool.
        selectedDate = new IranianDate();
        CalendarTool calendarTool = new CalendarTool();

        selectedDate.setYear(calendarTool.getIranianYear());
        selectedDate.setMonth(calendarTool.getIranianMonth());
        selectedDate.setDay(calendarTool.getIranianDay());
        // The default start of 07:00 matches the preset TimPickerDialogFragment uses for the start
        // button.
        startTimeData.setHours("07");
        startTimeData.setMinute("00");
        setSelectTime(mBtnSelectStartTime, startTimeData);

        // The default end is the device's current local time, padded the same way as in onOkClick.
        Date currentDate = new Date();
        if (currentDate.getHours() < 10)
            endTimeData.setHours("0" + String.valueOf(currentDate.getHours()));
        else
            endTimeData.setHours(String.valueOf(currentDate.getHours()));

        if (currentDate.getMinutes() < 10) {
            endTimeData.setMinute("0" + String.valueOf(currentDate.getMinutes()));
        } else {
            endTimeData.setMinute(String.valueOf(currentDate.getMinutes()));
        }


        setSelectTime(mBtnSelectEndTime, endTimeData);

        // Each time button opens its own picker and passes itself along, so onOkClick can match
        // the result back to it.
        mBtnSelectEndTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TimPickerDialogFragment timPickerDialogFragment =
                        new TimPickerDialogFragment(GetPathDialogFragment.this, mBtnSelectEndTime, getActivity().getBaseContext());
                timPickerDialogFragment.show(getActivity().getSupportFragmentManager(), "DialogShow");

            }
        });
        mBtnSelectStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimPickerDialogFragment timPickerDialogFragment =
                        new TimPickerDialogFragment(GetPathDialogFragment.this, mBtnSelectStartTime, getActivity().getBaseContext());
                timPickerDialogFragment.show(getActivity().getSupportFragmentManager(), "DialogShow");
            }
        });
        // Must run after mBtnSelectDate is looked up, since it writes that button's text.
        setSelectDateInButton(selectedDate);
        // The calendar dialog gets the current selection and this fragment as its SelectDateClick
        // listener.
        mBtnSelectDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PersianCalendarFragment persianCalendarFragment = new PersianCalendarFragment(selectedDate,
                        GetPathDialogFragment.this, width);
                persianCalendarFragment.show(getActivity().getSupportFragmentManager(), "DialogShow");
            }
        });
        mBtnShowPath.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String stratTime = "";
                String endTime = "";
                String startTimeHoure = startTimeData.getHours();
                String startTimeMinute = startTimeData.getMinute();
                String endTimeHoure = endTimeData.getHours();
                String endTimeMinute = endTimeData.getMinute();


                // Only the hours are range-checked, and 24 is still accepted; Integer.valueOf
                // throws NumberFormatException if an hour is not numeric text.
                if (24 >= Integer.valueOf(startTimeHoure).intValue() &&
                        24 >= Integer.valueOf(endTimeHoure).intValue()) {
                    // Pads any single-digit part and appends "00" for seconds, so a start of 07:00
                    // becomes "070000".
                    if (startTimeHoure.length() == 1) {
                        stratTime += "0";
                    }
                    stratTime += startTimeHoure;

                    if (startTimeMinute.length() == 1) {
                        stratTime += "0";
                    }
                    stratTime += startTimeMinute;
                    stratTime += "00";

                    if (endTimeHoure.length() == 1) {
                        endTime += "0";
                    }
                    endTime += endTimeHoure;
                    if (endTimeMinute.length() == 1) {
                        endTime += "0";
                    }
                    endTime += endTimeMinute;
                    endTime += "00";

                    // Both strings share the one selected date; for 1397/3/5 with a 07:00 start,
                    // the start string is "13970305070000".
                    String startDate = getDate(selectedDate) + stratTime;
                    String endDate = getDate(selectedDate) + endTime;
                    caller.onGetPathClick(startDate, endDate);
                } else {
                    // On invalid hours only a toast is shown, and the caller is not notified.
                    Toast.makeText(getActivity().getBaseContext(), "لطفا زمان های وارد شده را اصلاح بفرمایید.", Toast.LENGTH_SHORT).show();
                }

                // Runs on both branches, so the dialog also closes after the toast.
                dismiss();
            }
        });
        return view;
    }

    /**
     * The year is appended unpadded, while a month or day below 10 gets a leading zero, so
     * 1397/3/5 gives "13970305".
     */
    private String getDate(IranianDate selectedDate) {
        String date = "";
        date += String.valueOf(selectedDate.getYear());
        if (selectedDate.getMonth() < 10) {
            date += "0";

        }
        date += String.valueOf(selectedDate.getMonth());

        if (selectedDate.getDay() < 10) {
            date += "0";
        }
        date += String.valueOf(selectedDate.getDay());
        return date;
    }


    @Override
    public void onDateClick(IranianDate selectedDate) {
        setSelectDateInButton(selectedDate);
    }

    /**
     * Stores the date and labels the button without padding, for example "1397 / 3 / 5".
     */
    private void setSelectDateInButton(IranianDate selectedDate) {
        this.selectedDate = selectedDate;
        mBtnSelectDate.setText(String.valueOf(selectedDate.getYear()) + " / " +
                String.valueOf(selectedDate.getMonth() + " / " + String.valueOf(selectedDate.getDay())));
    }

    private void setSelectTime(Button button, TimeData timeData) {
        button.setText(timeData.getHours() + " : " + timeData.getMinute());
    }

    /**
     * Implemented by the host that shows the path; it receives the two date-time strings built in
     * the show-path handler.
     */
    public interface OnGetPathClick {
        void onGetPathClick(String startDate, String endDate);
    }
}
