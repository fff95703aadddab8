/*
 * Shows a dialog with an alert message and two buttons, and hands the user's choice back to the
 * caller given at construction. The settings button calls goToSettingActivityClick and the retry
 * button calls reTryToAccessServer, and either one then dismisses the dialog. The context stored
 * by the constructor is used only to load the font in onCreateView.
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
import android.widget.TextView;

import com.example.masfa.masfa.R;
import com.example.masfa.masfa.interFace.OnAccessServerDialogClick;

@SuppressLint("ValidFragment")
public class AccessServerDeniedDialogFragment extends DialogFragment {

    /**
     * Used only to reach the font asset, so it must still be valid each time the view is created.
     */
    private Context context;
    private Typeface myFont;
    /**
     * Receives exactly one callback per button press, always before the dialog is dismissed.
     */
    private OnAccessServerDialogClick caller;

    public AccessServerDeniedDialogFragment(Context context, OnAccessServerDialogClick caller) {
        this.context = context;
        this.caller = caller;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The font is loaded again every time the view is created, for example after a
        // configuration change.
        myFont = Typeface.createFromAsset(context.getAssets(), "fonts/Yekan.ttf");
        View view = inflater.inflate(R.layout.fragment_access_server_denied_dialog, container, false);
        TextView alert = (TextView) view.findViewById(R.id.txtAccessServerAlert);
        Button mBtnServerSetting = (Button) view.findViewById(R.id.btnServerSetting);
        Button mBtnRetry = (Button) view.findViewById(R.id.btnReTry);
        mBtnServerSetting.setTypeface(myFont);
        mBtnRetry.setTypeface(myFont);
        alert.setTypeface(myFont);
        mBtnServerSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs while the dialog is still showing, so the caller can start its
                // action before the dialog goes away.
                caller.goToSettingActivityClick();
                dismiss();
            }
        });
        mBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                caller.reTryToAccessServer();
                dismiss();
            }
        });

        return view;
    }
}
