/*
 * Lets the user pick an hour and minute on a 24-hour TimePicker and returns them through
 * OnTimePickerPanelClick, together with the button that opened the dialog. The button is held so
 * the caller can tell which field the result belongs to. Its id also decides the picker's starting
 * value.
 */
package com.example.masfa.masfa.DialogFragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.example.masfa.masfa.R;

@SuppressLint("ValidFragment")
public class TimPickerDialogFragment extends DialogFragment {
    private TimePicker mTimePicker;
    private AppCompatButton mBtnOk;
    private TextView mTHour, mTMinute;
    private OnTimePickerPanelClick caller;
    private Typeface myFont;
    private Button button;
    private Context context;
    @SuppressLint("ValidFragment")
    public TimPickerDialogFragment(OnTimePickerPanelClick caller, Button button, Context context) {
        this.caller = caller;
        this.button = button;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        myFont = Typeface.createFromAsset(context.getAssets(), "fonts/Yekan.ttf");
        View view = inflater.inflate(R.layout.fragment_tim_picker_dialog, container, false);
        mTimePicker = (TimePicker) view.findViewById(R.id.timePicker);

        // In 24-hour mode the hour handed back ranges from 0 to 23.
        mTimePicker.setIs24HourView(true);

        // Only the start-time button is preset to 07:00, matching GetPathDialogFragment's default
        // start; any other button leaves the picker at its own initial time and shows a toast
        // instead.
        if (button.getId() == R.id.btnSelectStartTime) {
            mTimePicker.setCurrentMinute(0);
            mTimePicker.setCurrentHour(7);
        } else {
            Toast.makeText(context, "feild", Toast.LENGTH_LONG).show();
        }
        mBtnOk = (AppCompatButton) view.findViewById(R.id.btnOK);
        mTHour = (TextView) view.findViewById(R.id.tHour);
        mTMinute = (TextView) view.findViewById(R.id.tMinute);
        mTHour.setTypeface(myFont);
        mTMinute.setTypeface(myFont);
        mBtnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs; the picker's Integer hour and
                // minute are unboxed into the callback's int parameters.
                dismiss();
                caller.onOkClick(mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute(), button);
            }
        });


        return view;
    }


    /**
     * Implemented by GetPathDialogFragment, which compares the returned button by reference to
     * pick the start or end time.
     */
    public interface OnTimePickerPanelClick {
        void onOkClick(int hour, int minutes, Button button);
    }

}
