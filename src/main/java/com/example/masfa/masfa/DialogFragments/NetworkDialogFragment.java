/*
 * Shows a no-connection message with two buttons, each of which opens a system settings screen and
 * then closes the dialog. It extends the framework android.app.DialogFragment, and the Context
 * given to the constructor is used only to load the font from assets.
 */
package com.example.masfa.masfa.DialogFragments;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.masfa.masfa.R;

@SuppressLint("ValidFragment")
public class NetworkDialogFragment extends DialogFragment {
    private Context context;
    private TextView mTNoInternet, mTNoInternetAlarm;
    private Button mBtnMobileDataSetting, mBtnWiFiSetting;
    private Typeface myFont;


    @SuppressLint("ValidFragment")
    public NetworkDialogFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myFont = Typeface.createFromAsset(context.getAssets(), "fonts/Yekan.ttf");
        View view = inflater.inflate(R.layout.fragment_network_dialog, container, false);
        mTNoInternet = (TextView) view.findViewById(R.id.tNoInternet);
        mTNoInternetAlarm = (TextView) view.findViewById(R.id.tNoInternetAlarm);
        mBtnMobileDataSetting = (Button) view.findViewById(R.id.btnMobileDataSetting);
        mBtnWiFiSetting = (Button) view.findViewById(R.id.btnWiFiSetting);

        mBtnMobileDataSetting.setTypeface(myFont);
        mBtnWiFiSetting.setTypeface(myFont);
        mTNoInternet.setTypeface(myFont);
        mTNoInternetAlarm.setTypeface(myFont);

        // Opens the screen for Settings.ACTION_DATA_ROAMING_SETTINGS; if no app handles that
        // action, startActivity throws ActivityNotFoundException and dismiss is not reached.
        mBtnMobileDataSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkDialogFragment.this.startActivity(new Intent(android.provider.Settings.ACTION_DATA_ROAMING_SETTINGS));
                NetworkDialogFragment.this.dismiss();
            }
        });
        // Same pattern for the Wi-Fi settings screen: start the activity first, then dismiss.
        mBtnWiFiSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkDialogFragment.this.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                NetworkDialogFragment.this.dismiss();
            }
        });
        return view;
    }
}
