/*
 * Shows a one-button message dialog whose text is given at construction, styled with the bundled
 * font. The accept button only dismisses it, and nothing is reported back to the code that opened
 * it.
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
public class AlarmDialogFragment extends DialogFragment {
    private Context mContext;
    private String text;
    private Typeface myFont;

    @SuppressLint("ValidFragment")
    public AlarmDialogFragment(Context mContext, String text) {
        this.mContext = mContext;
        this.text = text;
        // The font is loaded once here rather than in onCreateView, so the context passed in must
        // already give access to its assets.
        this.myFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/Yekan.ttf");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because no parent is passed, the layout attributes on the layout's root element are
        // ignored when it is inflated.
        View rootView = inflater.inflate(R.layout.alarm, null);
        TextView alert = (TextView) rootView.findViewById(R.id.txtAlert);
        Button mBtnAccept = (Button) rootView.findViewById(R.id.btnAccept);
        mBtnAccept.setTypeface(myFont);
        alert.setTypeface(myFont);
        // The text comes unchanged from the constructor argument.
        alert.setText(text);
        mBtnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return rootView;
    }
}
