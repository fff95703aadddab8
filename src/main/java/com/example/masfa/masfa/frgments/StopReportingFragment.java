/*
 * Shows a form for entering a stop time and, when the button is tapped, parses the text as an int
 * and passes it to the caller's startReportingWithStopTime. An empty field gets one toast message
 * and text that cannot be parsed gets another. The caller comes from newInstance or the
 * constructor and must be non-null by the time of the tap.
 */
package com.example.masfa.masfa.frgments;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.masfa.masfa.R;
import com.example.masfa.masfa.interFace.StartReportingClick;
import com.example.masfa.masfa.utils.ShowMessage;
import com.rey.material.widget.EditText;

@SuppressLint("ValidFragment")
public class StopReportingFragment extends Fragment {


    public static StopReportingFragment newInstance(StartReportingClick caller) {
        return new StopReportingFragment(caller);
    }

    /**
     * The host that receives the parsed stop time and starts the report.
     */
    private StartReportingClick caller;

    @SuppressLint("ValidFragment")
    public StopReportingFragment(StartReportingClick caller) {
        this.caller = caller;
    }

    private TextView mTLabel, mTIntroduction;
    private ImageView mBtnStartReporting;
    private EditText mTxtStopTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_stop_reporting, container, false);

        Typeface myFont = Typeface.createFromAsset(getActivity().getBaseContext().getAssets(), "fonts/Yekan.ttf");

        // The input field, introduction text and label use the same ids as in the speed form, but
        // come from this fragment's own layout.
        mTxtStopTime = (EditText) view.findViewById(R.id.txtStopTime);
        mTIntroduction = (TextView) view.findViewById(R.id.tIntroduction);
        mTLabel = (TextView) view.findViewById(R.id.tLabel);
        mTxtStopTime.setTypeface(myFont);
        mTIntroduction.setTypeface(myFont);

        mBtnStartReporting = (ImageView) view.findViewById(R.id.btnStartReporting);
        mTLabel.setTypeface(myFont);
        mBtnStartReporting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Text that is not a whole number in int range, such as "3000000000", gets a
                // message instead of a report.
                if (!mTxtStopTime.getText().toString().isEmpty()) {
                    try {
                        // Integer.valueOf accepts a leading sign, so "-5" is passed on as -5.
                        // Surrounding spaces, as in " 5", throw instead. Because the try also
                        // wraps the callback, a NumberFormatException thrown by the caller shows
                        // the same toast.
                        caller.startReportingWithStopTime(Integer.valueOf(mTxtStopTime.getText().toString()));
                    } catch (NumberFormatException e) {
                        new ShowMessage(getActivity().getBaseContext()).showToast("زمان توقف را به عدد وارد نمایید.");
                    }
                } else {
                    // The emptiness check runs before parsing, so an empty field gets its own
                    // message rather than the parse-failure one.
                    new ShowMessage(getActivity().getBaseContext()).showToast("فیلد زمان توقف خالی است.");
                }
            }
        });
        return view;

    }
}
