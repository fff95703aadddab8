/*
 * Displays an array of vehicle unit records passed through the constructor as a list under a set
 * of column headers. The first record fills the header with a name and a date. The mode value
 * decides which header columns are hidden and is also handed to the list adapter. The array must
 * hold at least one record, because index 0 is read before the list is built.
 */
package com.example.masfa.masfa.frgments;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.masfa.masfa.R;
import com.example.masfa.masfa.interFace.StartReportingClick;
import com.example.masfa.masfa.models.VehicleUnitRecord;
import com.example.masfa.masfa.utils.VehicleUnitRecordAdapter;

@SuppressLint("ValidFragment")
public class ShowReportFragment extends Fragment {

    /**
     * Every element goes to the list adapter; element 0 also supplies the header name and date.
     */
    private VehicleUnitRecord[] vehicleUnitRecords;
    // report mode (1, 2 or 3); decides which columns are hidden
    private int mod;

    private ListView mLstVehicleUnitrecordList;
    private TextView mTDescription, mTDate, mTTemp, mTStopTime, mTRowNumber, mTDateTime, mTSpeed, mTAddress;

    /**
     * Simply forwards to the constructor, which stores the caller, records and mode as fields.
     */
    public static ShowReportFragment newInstance(StartReportingClick caller, VehicleUnitRecord[] vehicleUnitRecords, int mod) {
        return new ShowReportFragment(caller, vehicleUnitRecords, mod);
    }

    private StartReportingClick caller;

    @SuppressLint("ValidFragment")
    public ShowReportFragment(StartReportingClick caller, VehicleUnitRecord[] vehicleUnitRecords, int mod) {
        this.caller = caller;
        this.vehicleUnitRecords = vehicleUnitRecords;
        this.mod = mod;
    }

    private Typeface myFont;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_show_report, container, false);

        myFont = Typeface.createFromAsset(getActivity().getBaseContext().getAssets(), "fonts/Yekan.ttf");

        mLstVehicleUnitrecordList = (ListView) view.findViewById(R.id.lstVehicleUnitRecord);
        mTDescription = (TextView) view.findViewById(R.id.tDescription);
        mTDate = (TextView) view.findViewById(R.id.tDate);
        mTTemp = (TextView) view.findViewById(R.id.tTemp);
        mTStopTime = (TextView) view.findViewById(R.id.tStopTime);
        mTRowNumber = (TextView) view.findViewById(R.id.tRowNumber);
        mTDateTime = (TextView) view.findViewById(R.id.tDateTime);
        mTSpeed = (TextView) view.findViewById(R.id.tSpeed);
        mTAddress = (TextView) view.findViewById(R.id.tAddress);


        mTDescription.setTypeface(myFont);
        mTDate.setTypeface(myFont);
        mTTemp.setTypeface(myFont);
        mTStopTime.setTypeface(myFont);
        mTRowNumber.setTypeface(myFont);
        mTDateTime.setTypeface(myFont);
        mTStopTime.setTypeface(myFont);
        mTSpeed.setTypeface(myFont);
        mTAddress.setTypeface(myFont);

        // Mode 1 hides both the temperature and stop-time columns. Mode 2 hides only stop time,
        // and mode 3 hides only temperature. Any other value hides neither.
        if (mod == 1) {
            mTTemp.setVisibility(View.GONE);
            mTStopTime.setVisibility(View.GONE);
        }
        if (mod == 2) {
            mTStopTime.setVisibility(View.GONE);
        }
        if (mod == 3) {
            mTTemp.setVisibility(View.GONE);
        }

        mTDescription.setText("نام: " + vehicleUnitRecords[0].getDescription());
        // getDateTime is read as digits in year, month, day order and rearranged as day / month /
        // year. For example, "20170315" gives "15 / 03 / 2017". A string shorter than 8 characters
        // throws StringIndexOutOfBoundsException.
        String date = vehicleUnitRecords[0].getDateTime().substring(6, 8) + " / " + vehicleUnitRecords[0].getDateTime().substring(4, 6) + " / " + vehicleUnitRecords[0].getDateTime().substring(0, 4);
        mTDate.setText("تاریخ: " + date);

        // The adapter receives the full array, including record 0, and the same mode value used
        // for the headers.
        VehicleUnitRecordAdapter vehicleUnitRecordAdapter = new VehicleUnitRecordAdapter(vehicleUnitRecords, getActivity().getBaseContext(), mod);
        mLstVehicleUnitrecordList.setAdapter(vehicleUnitRecordAdapter);

        return view;
    }


}
