/*
 * Shows a form with a lower and an upper temperature field and passes both texts to the caller's
 * startReportingWithTemp when the button is tapped. Both fields must be non-empty; if either is
 * empty, a single toast message is shown. Neither value is parsed or compared here.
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
public class TempReportingFragment extends Fragment {


    public static TempReportingFragment newInstance(StartReportingClick caller) {
        return new TempReportingFragment(caller);
    }

    /**
     * The host that receives the two temperature strings and starts the report.
     */
    private StartReportingClick caller;

    @SuppressLint("ValidFragment")
    public TempReportingFragment(StartReportingClick caller) {
        this.caller = caller;
    }

    private TextView mTLabel, mTIntroduction;
    private ImageView mBtnStartReporting;
    /**
     * The two fields hold the lower and the upper bound, in that order, as they are passed to the
     * caller.
     */
    private EditText mTxtFromTemp, mTxtToTemp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_temp_reporting, container, false);

        Typeface myFont = Typeface.createFromAsset(getActivity().getBaseContext().getAssets(), "fonts/Yekan.ttf");

        mTxtFromTemp = (EditText) view.findViewById(R.id.txtFromTemp);
        mTxtToTemp = (EditText) view.findViewById(R.id.txtToTemp);
        mTIntroduction = (TextView) view.findViewById(R.id.tIntroduction);
        mTLabel = (TextView) view.findViewById(R.id.tLabel);
        mTxtFromTemp.setTypeface(myFont);
        mTxtToTemp.setTypeface(myFont);
        mTIntroduction.setTypeface(myFont);

        mBtnStartReporting = (ImageView) view.findViewById(R.id.btnStartReporting);
        mTLabel.setTypeface(myFont);
        mBtnStartReporting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are required. For example, from "10" and to "" shows the toast.
                // Because the values are not compared, from "30" and to "10" is passed through
                // unchanged.
                if (!mTxtFromTemp.getText().toString().isEmpty() && !mTxtToTemp.getText().toString().isEmpty()) {
                    caller.startReportingWithTemp(mTxtFromTemp.getText().toString(), mTxtToTemp.getText().toString());
                } else {
                    // The same message is shown whether one or both fields are empty.
                    new ShowMessage(getActivity().getBaseContext()).showToast("فیلد دما خالی است.");
                }
            }
        });

        return view;
    }

}
