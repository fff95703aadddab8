/*
 * Shows a form for entering a speed value and hands that text to the caller when the start button
 * is tapped. If the field is empty, a toast message is shown instead. The caller comes from
 * newInstance or the constructor and is used only inside the click listener, so it must be
 * non-null by the time of the tap.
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
public class SpeedReportingFragment extends Fragment {

    public static SpeedReportingFragment newInstance(StartReportingClick caller) {
        return new SpeedReportingFragment(caller);
    }

    /**
     * The host that receives the entered speed and starts the report.
     */
    private StartReportingClick caller;

    @SuppressLint("ValidFragment")
    public SpeedReportingFragment(StartReportingClick caller) {
        this.caller = caller;
    }


    private TextView mTLabel, mTIntroduction;
    private ImageView mBtnStartReporting;
    private EditText mTxtSpeed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_speed_reporting, container, false);

        Typeface myFont = Typeface.createFromAsset(getActivity().getBaseContext().getAssets(), "fonts/Yekan.ttf");

        // In this layout, the speed field is found under the id txtStopTime.
        mTxtSpeed = (EditText) view.findViewById(R.id.txtStopTime);
        mTIntroduction = (TextView) view.findViewById(R.id.tIntroduction);
        mTLabel = (TextView) view.findViewById(R.id.tLabel);
        mTxtSpeed.setTypeface(myFont);
        mTIntroduction.setTypeface(myFont);

        mBtnStartReporting = (ImageView) view.findViewById(R.id.btnStartReporting);
        mTLabel.setTypeface(myFont);
        mBtnStartReporting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only emptiness is checked and the text is not parsed. Input such as "abc" or a
                // single space is passed to the caller unchanged.
                if (!mTxtSpeed.getText().toString().isEmpty()) {
                    caller.startReportingWithSpeed(mTxtSpeed.getText().toString());
                } else {
                    // The toast is built from the activity's base context. That means the fragment
                    // must still be attached when the button is tapped.
                    new ShowMessage(getActivity().getBaseContext()).showToast("فیلد سرعت خالی است.");
                }
            }
        });
        return view;
    }

}
