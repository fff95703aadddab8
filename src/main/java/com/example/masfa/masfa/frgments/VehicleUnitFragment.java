/*
 * Shows one vehicle unit's last reported date, speed, status and name, using a font from the app's
 * assets, and passes its two buttons on to a caller. The record constructor fills the fields from
 * a VehicleUnitRecord, while the name constructor shows only the name, with dashes elsewhere. The
 * path button asks the caller to show or remove a path, depending on pathState, and the host
 * switches its icon and label through the two change methods.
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
import com.example.masfa.masfa.models.VehicleUnitRecord;
import com.google.android.gms.maps.model.LatLng;

@SuppressLint("ValidFragment")
public class VehicleUnitFragment extends Fragment {

    private VehicleUnitRecord vehicleUnitRecord;
    private String vehicleUnitName;
    private OnVehicleUnitFragmentBtnClick caller;

    private TextView mTDate;
    private TextView mTxtDate;
    private TextView mTSpeed;
    private TextView mTxtSpeed;
    private TextView mTVehicleUnitName;
    private TextView mTVehicleUnitNameText;
    private TextView mTStatus;
    private TextView mTxtStatus;
    private ImageView mBtnReporting;
    private ImageView mBtnShowPath;
    private TextView mTReporting;
    private TextView mTShowPath;
    /**
     * True only when built from a record; onCreateView then fills the fields from it instead of
     * showing dashes.
     */
    private boolean state = false; //false mean device unactiv
    /**
     * Set by the record constructor: 1 starts the path button in its remove look, and 0 makes a
     * click ask to show a path, while any other value asks for removal.
     */
    private int pathState = 0;

    /**
     * Implemented by the host; the fragment only forwards button clicks to these methods.
     */
    public interface OnVehicleUnitFragmentBtnClick{
        void onReportingBtnClick();
        void onShowPathBtnClick();
        void onRemovePathBtnClick();
    }

    public VehicleUnitFragment(VehicleUnitRecord vehicleUnitRecord,VehicleUnitFragment.OnVehicleUnitFragmentBtnClick caller,int pathState) {
        this.vehicleUnitRecord = vehicleUnitRecord;
        this.caller = caller;
        this.state = true;
        this.pathState = pathState;
    }

    /**
     * Used when no record is available; pathState stays 0, so the path button starts in its show
     * look and a click asks to show a path.
     */
    public VehicleUnitFragment(String vehicleUnitName,VehicleUnitFragment.OnVehicleUnitFragmentBtnClick caller) {
        this.vehicleUnitName = vehicleUnitName;
        this.caller = caller;
        this.state = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_vehicle_unit, container, false);

        mTDate = (TextView) view.findViewById(R.id.tDate);
        mTxtDate = (TextView) view.findViewById(R.id.txtDate);
        mTSpeed = (TextView) view.findViewById(R.id.tSpeed);
        mTxtSpeed = (TextView) view.findViewById(R.id.txtSpeed);
        mTVehicleUnitName = (TextView) view.findViewById(R.id.tVehicleUnitName);
        mTStatus = (TextView) view.findViewById(R.id.tStatus);
        mTxtStatus = (TextView) view.findViewById(R.id.txtStatus);
        mBtnReporting = (ImageView) view.findViewById(R.id.btnReporting);
        mBtnShowPath = (ImageView) view.findViewById(R.id.btnShowPath);
        mTVehicleUnitNameText = (TextView) view.findViewById(R.id.tVehicleUnitNameText);
        mTReporting = (TextView) view.findViewById(R.id.tReporting);
        mTShowPath = (TextView) view.findViewById(R.id.tShowPath);

        //-- font setting
        Typeface myFont = Typeface.createFromAsset(getActivity().getBaseContext().getAssets(),"fonts/Yekan.ttf");
        mTDate.setTypeface(myFont);
        mTxtDate.setTypeface(myFont);
        mTSpeed.setTypeface(myFont);
        mTxtSpeed.setTypeface(myFont);
        mTStatus.setTypeface(myFont);
        mTxtStatus.setTypeface(myFont);
        mTVehicleUnitName.setTypeface(myFont);
        mTVehicleUnitNameText.setTypeface(myFont);
        mTReporting.setTypeface(myFont);
        mTShowPath.setTypeface(myFont);

        //--- a path is currently shown
        if(pathState == 1){
            // Must come after the view lookups above, since it writes to mBtnShowPath and
            // mTShowPath.
            changeToRemovePathState();
        }

        if(state) {
            LatLng vehicleUnitRecordLatLng;
            vehicleUnitRecordLatLng = new LatLng(Double.valueOf(vehicleUnitRecord.getLongitude()), Double.valueOf(vehicleUnitRecord.getLongitude()));

            // Expects getDateTime to hold at least 12 characters in the order year, month, day,
            // hour, minute; YYYYMMDDhhmm becomes " hh:mm  YYYY/MM/DD". A shorter string throws
            // StringIndexOutOfBoundsException.
            String date = " " +vehicleUnitRecord.getDateTime().substring(8,10) + ":" +
                    vehicleUnitRecord.getDateTime().substring(10,12) + "  " +
                    vehicleUnitRecord.getDateTime().substring(0,4) + "/" +
                    vehicleUnitRecord.getDateTime().substring(4,6) + "/" +
                    vehicleUnitRecord.getDateTime().substring(6,8);

            mTxtDate.setText(date);
            mTVehicleUnitName.setText(vehicleUnitRecord.getDescription());
            mTxtSpeed.setText(vehicleUnitRecord.getSpeed() + " کیلومتر بر ساعت ");
            // The status is lowercased before comparing, so "OFF" and "Off" both count as off. Any
            // value other than off or on shows a dash, and a null status throws
            // NullPointerException.
            if (vehicleUnitRecord.getStatus().toLowerCase().equals("off")) {
                mTxtStatus.setText("خاموش");
            } else if (vehicleUnitRecord.getStatus().toLowerCase().equals("on")) {
                mTxtStatus.setText("روشن");
            }
            else
                mTxtStatus.setText("-");
        }else{
                mTVehicleUnitName.setText(vehicleUnitName);
                mTxtDate.setText("-");
                mTxtSpeed.setText("-");
                mTxtStatus.setText("-");
        }

        mBtnShowPath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads pathState, which only the constructor sets; the two change methods alter
                // the button's look but not this field.
                if(pathState == 0)
                    caller.onShowPathBtnClick();
                else
                    caller.onRemovePathBtnClick();
            }
        });


        mBtnReporting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                caller.onReportingBtnClick();
            }
        });

        return view;
    }

    /**
     * Works only after onCreateView has run; before that the view fields are null and this throws
     * NullPointerException.
     */
    public void changeToRemovePathState(){
        mBtnShowPath.setImageResource(R.mipmap.ic_delete_path_foreground);
        mTShowPath.setText("حذف مسیر");
    }

    /**
     * Counterpart of changeToRemovePathState that restores the show-path icon and label, with the
     * same need for the view to exist.
     */
    public void changeToGetPathState(){
        mBtnShowPath.setImageResource(R.mipmap.ic_navigation_foreground);
        mTShowPath.setText("مسیر حرکت");
    }

}
