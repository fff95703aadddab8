/*
 * Collects alert lines for vehicles whose credit has run out or will soon run out, and shows them
 * in a list through MyArrayAdapter. The vehicles come from the static MapActivity.vehicleUnits
 * array, which is read when the view is created, and each vehicle's credit string is parsed as an
 * integer. Near-expiry lines are placed before expired ones, and the number of near-expiry lines
 * is passed to the adapter. The accept button only dismisses the dialog.
 */
package com.example.masfa.masfa.DialogFragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.masfa.masfa.MapActivity;
import com.example.masfa.masfa.MyArrayAdapter;
import com.example.masfa.masfa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes no constructor arguments, because everything it needs comes from the hosting activity and
 * the shared static array.
 */
public class ExpiredVehicleListDialogFragment extends DialogFragment {

    private Typeface myFont;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_expired_vehicle_list_dialog, container, false);
        ListView vehicleList = (ListView) rootView.findViewById(R.id.lstVehicle);
        TextView header = (TextView) rootView.findViewById(R.id.txt_header);
        TextView mTxtWhatDo = (TextView) rootView.findViewById(R.id.txtWhatDo);
        TextView mBtnAccept = (TextView) rootView.findViewById(R.id.btnAccept);

        List<String> expiredVehicleList = new ArrayList<>();
        List<String> nearExpireVehicleList = new ArrayList<>();

        myFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Yekan.ttf");
        int credit;


        // The array must be non-null and filled before the view is created, because its length is
        // read directly here.
        for (int i = 0; i < MapActivity.vehicleUnits.length; i++) {
            // vehicles whose credit is not a number are skipped
            try {
                // Integer.valueOf rejects blanks, decimals and surrounding spaces, so such credits
                // land in the catch block below.
                credit = Integer.valueOf(MapActivity.vehicleUnits[i].getCredit());
            } catch (Exception e) {
                continue;
            }
            // Credit "0" or "-3" counts as expired, "15" counts as near expiry, and "16" or more
            // is left out.
            if (credit <= 0) {

                String alarm = "شارژ سالیانه\t" + MapActivity.vehicleUnits[i].getDescription() + "\t" + "به پایان رسیده.";
                expiredVehicleList.add(alarm);
            } else if (credit <= 15) {

                // The line shows the credit text as stored, not the parsed number, so a credit of
                // "07" is classed as 7 but displayed as "07".
                String alarm = MapActivity.vehicleUnits[i].getCredit() + "\t" + "روز مانده به پایان شارژ" + "\t" + MapActivity.vehicleUnits[i].getDescription();
                nearExpireVehicleList.add(alarm);
            }

        }

        // near-expiry entries come first; the adapter gets their count
        List<String> newList = new ArrayList<>();
        // Example: with 2 near-expiry and 3 expired vehicles, rows 0 and 1 are near-expiry and
        // rows 2 to 4 are expired.
        newList.addAll(nearExpireVehicleList);
        newList.addAll(expiredVehicleList);

        // When no vehicle qualifies, dismiss is called, but the method goes on to build the
        // adapter and return the view.
        if(newList.size() == 0)
            dismiss();

        // The count tells the adapter how many rows at the start of the list are near-expiry
        // entries.
        MyArrayAdapter vehicleAdapter = new MyArrayAdapter(getActivity().getBaseContext(), getActivity(), newList, nearExpireVehicleList.size());
        vehicleList.setAdapter(vehicleAdapter);

        header.setTypeface(myFont);
        mTxtWhatDo.setTypeface(myFont);
        mBtnAccept.setTypeface(myFont);


        mBtnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return rootView;
    }
}
