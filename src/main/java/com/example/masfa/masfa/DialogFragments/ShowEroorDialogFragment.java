/*
 * Shows the one error message passed to the constructor in the Yekan font, with an OK button that
 * only dismisses the dialog.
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

@SuppressLint("ValidFragment")
public class ShowEroorDialogFragment extends DialogFragment {
    private Context context;
    private Button mBtnOk;
    private Typeface myFont;
    private String text;
    private TextView mTError;


    @SuppressLint("ValidFragment")
    public ShowEroorDialogFragment(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_eroor_dialog, container, false);
        myFont = Typeface.createFromAsset(context.getAssets(), "fonts/Yekan.ttf");
        mTError = (TextView) view.findViewById(R.id.tError);
        mBtnOk = (Button) view.findViewById(R.id.btnOk);


        // A null text leaves the TextView empty rather than failing.
        mTError.setText(text);
        mTError.setTypeface(myFont);
        mBtnOk.setTypeface(myFont);

        // Dismissing is the only action, and nothing is reported back to the code that showed the
        // dialog.
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowEroorDialogFragment.this.dismiss();
            }
        });
        return view;
    }
}
