/*
 * Shows short toasts with a custom layout whose text uses the Yekan font, which is loaded once
 * when the object is built from the given context.
 */
package com.example.masfa.masfa.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.masfa.masfa.R;

public class ShowMessage {

    private Context context;
    private Typeface myFont;

    public ShowMessage(Context context) {
        this.context = context;
        myFont = Typeface.createFromAsset(context.getAssets(), "fonts/Yekan.ttf");
    }

    public void showToast(String string) {
        // A Toast built with its constructor has no view of its own, so the inflated layout must
        // be set before show() is called.
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, because the toast itself hosts the view.
        View view = inflater.inflate(R.layout.toast, null);
        TextView mTxtError = (TextView) view.findViewById(R.id.txtError);
        mTxtError.setText(string);
        mTxtError.setTypeface(myFont);
        toast.setView(view);
        toast.show();
    }
}
