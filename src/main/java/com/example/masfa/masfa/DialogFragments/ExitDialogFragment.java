/*
 * Asks the user to confirm leaving their account. Pressing confirm calls the caller's exitOkClick,
 * while pressing decline only dismisses the dialog. The font is loaded in onCreateView from the
 * hosting activity, so the fragment must be attached to an activity when its view is created,
 * which Android guarantees during onCreateView.
 */
package com.example.masfa.masfa.DialogFragments;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.masfa.masfa.R;
import com.example.masfa.masfa.interFace.ClickExitDialog;

@SuppressLint("ValidFragment")
public class ExitDialogFragment extends DialogFragment {

    private TextView msg;
    private Button mBtnExitTrue;
    private Button mBtnExitFalse;
    /**
     * Receives the confirmation, and it is the only outside code this dialog calls.
     */
    private ClickExitDialog caller;
    private Typeface myFont;

    @SuppressLint("ValidFragment")
    public ExitDialogFragment(ClickExitDialog caller) {

        this.caller = caller;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_exit_dialog, container, false);

        // The message is set in code below, which replaces whatever text the layout gives this
        // view.
        msg = (TextView) rootView.findViewById(R.id.textView2);
        mBtnExitTrue = (Button) rootView.findViewById(R.id.btnExitTrue);
        mBtnExitFalse = (Button) rootView.findViewById(R.id.btnExitFalse);
        // This uses the hosting activity's base context, unlike the other dialogs, which use a
        // context passed to their constructors.
        myFont = Typeface.createFromAsset(getActivity().getBaseContext().getAssets(), "fonts/Yekan.ttf");

        msg.setText("آیا می\u200bخواهید از حساب کاربری خود خارج شوید؟");

        msg.setTypeface(myFont);
        mBtnExitTrue.setTypeface(myFont);
        mBtnExitFalse.setTypeface(myFont);

        // Declining only closes the dialog and sends nothing to the caller.
        mBtnExitFalse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mBtnExitTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This handler does not call dismiss, so whether the dialog is removed depends on
                // what exitOkClick does.
                caller.exitOkClick();
            }
        });

        return rootView;
    }

}
