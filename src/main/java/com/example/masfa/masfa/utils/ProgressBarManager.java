/*
 * Shows a modal progress dialog with a font-styled message and later cancels it. Only the dialog
 * from the latest open call is tracked, so open and close calls must be paired.
 */
package com.example.masfa.masfa.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.example.masfa.masfa.R;

public class ProgressBarManager {
    private AlertDialog dialog = null;
    public void closeProgressDialog() {

        // Does nothing if no dialog has been opened yet.
        if (dialog != null)
            dialog.cancel();
    }

        public void openProgreesDialog(Context context, Typeface myFont) {

        AlertDialog.Builder builderVal = new AlertDialog.Builder(context);
        View holder = View.inflate(context, R.layout.progrees_dialog, null);
        TextView text = (TextView) holder.findViewById(R.id.txtProgreesDialog);
        text.setTypeface(myFont);
        builderVal.setView(holder);
        dialog = builderVal.show();
        // Turns off dismissal by the back button, so closeProgressDialog is the way to remove the
        // dialog.
        dialog.setCancelable(false);


    }
}
