/*
 * Asks the user whether to install the latest Google Play Services, offering Cancel and OK. Cancel
 * forwards a back press to the host activity, while OK calls onOkGoToGoogleServiceUpdate on the
 * caller. Neither handler calls dismiss itself, so closing the dialog is left to the activity's
 * back handling or to the caller.
 */
package com.example.masfa.masfa.DialogFragments;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.masfa.masfa.R;

@SuppressLint("ValidFragment")
public class ShowGooglePlayServiceErrorDialogFragment extends DialogFragment {
    private OnShowGooglePlayServiceDialogButtonClick caller;
    private Context context;
    private TextView mTMessage;
    private Button mBtnCancel, mBtnOk;
    private Typeface myFont;

    @SuppressLint("ValidFragment")
    public ShowGooglePlayServiceErrorDialogFragment(Context context, OnShowGooglePlayServiceDialogButtonClick caller) {
        this.context = context;
        this.caller = caller;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_show_google_play_service_error_dialog, container, false);
        myFont = Typeface.createFromAsset(context.getAssets(), "fonts/Yekan.ttf");
        mTMessage = (TextView) view.findViewById(R.id.tMessage);
        mBtnCancel = (Button) view.findViewById(R.id.btnCancel);
        mBtnOk = (Button) view.findViewById(R.id.btnOk);

        // The prompt text is set here in code rather than taken from the layout.
        mTMessage.setText("برای استفاده از ردرویید آخرین نسخه ی Google Play Services نیاز است. آیا مایلید همین حالا نصب کنید؟");

        mTMessage.setTypeface(myFont);
        mBtnOk.setTypeface(myFont);
        mBtnCancel.setTypeface(myFont);


        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the activity's back handling instead of dismiss(), so the result
                // depends on how the host activity handles a back press.
                getActivity().onBackPressed();
            }
        });
        mBtnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only notifies the caller; starting the update is the caller's job.
                caller.onOkGoToGoogleServiceUpdate();
            }
        });

        return view;
    }

    /**
     * Implemented by the host so it can react to the OK button.
     */
    public interface OnShowGooglePlayServiceDialogButtonClick {
        void onOkGoToGoogleServiceUpdate();
    }

}
