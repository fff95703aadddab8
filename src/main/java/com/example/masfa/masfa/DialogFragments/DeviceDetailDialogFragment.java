/*
 * Shows one VehicleUnit's SIM number, expiry date and description, and lets the user submit a new
 * description as the device name. The constructor reads the values from the unit once and loads
 * the font. onCreateView then binds them to the views, with the expiry date converted by
 * CalendarTool.getIranianDate. When accessToChangeDeviceName is false, both the OK button and the
 * text field are disabled, so the dialog is read-only. A non-empty submission dismisses the dialog
 * and passes the new text and the unit's ID to caller.startUpdateVehicleDescriptionService.
 */
package com.example.masfa.masfa.DialogFragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.masfa.masfa.CalendarTool;
import com.example.masfa.masfa.R;
import com.example.masfa.masfa.interFace.OkChangeDeviceName;
import com.example.masfa.masfa.models.VehicleUnit;

@SuppressLint("ValidFragment")
public class DeviceDetailDialogFragment extends DialogFragment {

    /**
     * These view references are assigned only in onCreateView and are null before it runs.
     */
    private TextView mTExpireDate;
    private EditText mTxtDescription;
    private TextView mTSimNumber;
    private Button mBtnCancel;
    private Button mBtnOk;
    private TextView mTDeviceDetail;
    private TextView mTExpireDateText;
    private TextView mTSimNumberText;
    private TextView mTDeviceName;
    private TextView mTError;

    private Context context;
    private Typeface myFont;
    private OkChangeDeviceName caller;
    /**
     * Kept only so the OK handler can send the unit's ID along with the new name.
     */
    private VehicleUnit vehicleUnit;
    /**
     * These three values are read from vehicleUnit once, in the constructor, and are not read
     * again when the view is rebuilt.
     */
    private String expireDate;
    private String simNumber;
    private String description;
    /**
     * When false, the description stays visible but cannot be edited or submitted.
     */
    private boolean accessToChangeDeviceName;

    @SuppressLint("ValidFragment")
    public DeviceDetailDialogFragment(Context context, VehicleUnit vehicleUnit, OkChangeDeviceName caller, boolean accessToChangeDeviceName) {
        this.vehicleUnit = vehicleUnit;
        this.expireDate = vehicleUnit.getExpireDate();
        this.simNumber = vehicleUnit.getSimNumber();
        this.description = vehicleUnit.getDescription();
        this.context = context;
        this.caller = caller;
        this.accessToChangeDeviceName = accessToChangeDeviceName;
        // The font is loaded once, at construction, from the context passed in.
        myFont = Typeface.createFromAsset(context.getAssets(), "fonts/Yekan.ttf");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CalendarTool calendarTool = new CalendarTool();
        View v = inflater.inflate(R.layout.fragment_device_detail_dialog, container, false);
        mTExpireDate = (TextView) v.findViewById(R.id.tExpireDate);
        mTSimNumber = (TextView) v.findViewById(R.id.tSimNumber);
        mTxtDescription = (EditText) v.findViewById(R.id.txtDescription);
        mBtnOk = (Button) v.findViewById(R.id.btnOk);
        mTDeviceDetail = (TextView) v.findViewById(R.id.tDeviceDetail);
        mTExpireDateText = (TextView) v.findViewById(R.id.tExpireDateText);
        mTSimNumberText = (TextView) v.findViewById(R.id.tSimNumberText);
        mTDeviceName = (TextView) v.findViewById(R.id.tDeviceName);
        mBtnCancel = (Button) v.findViewById(R.id.btnCancel);
        mTError = (TextView) v.findViewById(R.id.tError);

        mTExpireDateText.setTypeface(myFont);
        mTSimNumberText.setTypeface(myFont);
        mTxtDescription.setTypeface(myFont);
        mBtnOk.setTypeface(myFont);
        mTDeviceDetail.setTypeface(myFont);
        mTExpireDate.setTypeface(myFont);
        mTSimNumber.setTypeface(myFont);
        mTDeviceName.setTypeface(myFont);
        mBtnCancel.setTypeface(myFont);
        mTError.setTypeface(myFont);

        mTSimNumber.setText(simNumber);
        // With the button disabled, its click handler can never run, so no update is ever
        // requested in read-only mode.
        if (!accessToChangeDeviceName) {
            mBtnOk.setEnabled(false);
            mTxtDescription.setEnabled(false);
        }
        // The stored expiry string is never shown directly; only the value converted by
        // CalendarTool is displayed.
        mTExpireDate.setText(calendarTool.getIranianDate(expireDate));
        mTxtDescription.setText(description);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only an exactly empty string is rejected, so a name made only of spaces passes
                // the check and is sent.
                if (mTxtDescription.getText().toString().isEmpty())
                    mTError.setText("نام دستگاه نمی تواند خالی باشد.");
                else {
                    // The dialog is dismissed first, and the text is then read again from the
                    // EditText reference, which stays readable after dismissal.
                    dismiss();
                    // The unit is identified by its ID, not by the old description, so renaming
                    // cannot target the wrong unit.
                    caller.startUpdateVehicleDescriptionService(mTxtDescription.getText().toString(), vehicleUnit.getVehicleUnitID());
                }
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancelling throws away any edits, and the caller is not notified.
                dismiss();
            }
        });

        return v;
    }
}
