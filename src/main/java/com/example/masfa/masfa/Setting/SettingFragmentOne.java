/*
 * Shows a dialog for editing the server address kept by UserSetting. onCreateView inflates the
 * layout, sets the font from fonts/Yekan.ttf on the labels and the accept button, and fills the
 * edit box with the stored address. Pressing accept saves the typed text and closes the dialog, or
 * shows an error in mTError when the text is empty.
 */
package com.example.masfa.masfa.Setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.masfa.masfa.DatabaseHandler;
import com.example.masfa.masfa.R;
import com.example.masfa.masfa.utils.UserSetting;

@SuppressLint("ValidFragment")
public class SettingFragmentOne extends DialogFragment {

    private TextView mTxtServerAddress, mTError;
    private TextView mTxtServerAddressText;
    private EditText mEdtWebServiceName;
    private Button mBtnAcceptWebServiceName;
    private DatabaseHandler db;
    private UserSetting userSetting;
    private int width;
    private float baseFontSize;
    private int textChangeFalag = 0;
    private Typeface yekan;
    private Boolean openFromMapPage;

    /**
     * Only the flag is stored; the activity argument is not kept, and the context comes from
     * getContext and getActivity once the fragment is attached.
     */
    @SuppressLint("ValidFragment")
    public SettingFragmentOne(Boolean openFromMapPage, Activity activity) {
        this.openFromMapPage = openFromMapPage;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_one, container, false);
        yekan = Typeface.createFromAsset(getContext().getAssets(), "fonts/Yekan.ttf");
        userSetting = new UserSetting(getActivity().getBaseContext());

        mTxtServerAddress = (TextView) view.findViewById(R.id.txtServerAddress);
        mTxtServerAddress.setTypeface(yekan);
        mTxtServerAddressText = (TextView) view.findViewById(R.id.txtServerAddressText);
        mTxtServerAddressText.setTypeface(yekan);
        mBtnAcceptWebServiceName = (Button) view.findViewById(R.id.btnAcceptWebServiceName);
        mBtnAcceptWebServiceName.setTypeface(yekan);
        mEdtWebServiceName = (EditText) view.findViewById(R.id.edtWebServiceName);
        // Prefilling with the saved address means accepting without typing re-saves the same
        // value.
        mEdtWebServiceName.setText(userSetting.getServerAddress());
        mTError = (TextView) view.findViewById(R.id.tError);
        mTError.setTypeface(yekan);

        mBtnAcceptWebServiceName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty string is rejected; text made only of spaces passes and is saved
                // as is.
                if (!mEdtWebServiceName.getText().toString().isEmpty()) {
                    userSetting.setServerAddress(mEdtWebServiceName.getText().toString());
                    // Dismiss comes after the save, so the dialog closes only once the new address
                    // is written.
                    SettingFragmentOne.this.dismiss();
                } else mTError.setText("ادرس سرور نمی تواند خالی باشد.");
            }
        });

        return view;
    }


}
