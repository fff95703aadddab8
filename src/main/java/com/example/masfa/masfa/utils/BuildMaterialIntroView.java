/*
 * Builds a tutorial overlay with the MaterialIntroView library that highlights a target view and
 * lays a help panel over it. The constructor loads the Yekan font from assets once.
 * makeMaterialIntriView then picks one of three help layouts by position, fills in its text and
 * confirm button, and configures and shows the overlay. Last, it adds the panel on top of the
 * overlay. Tapping the highlighted target reports back through HelpClick with the caller's ID.
 */
package com.example.masfa.masfa.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import co.mobiwise.materialintro.animation.MaterialIntroListener;
import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.shape.ShapeType;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.example.masfa.masfa.R;
import com.example.masfa.masfa.interFace.HelpClick;

public class BuildMaterialIntroView {
    private Typeface myFont;
    /**
     * Activity used both to get the layout inflater and as the builder's context for the overlay.
     */
    private Activity context;

    public BuildMaterialIntroView(Activity context) {
        this.context = context;
        myFont = Typeface.createFromAsset(context.getAssets(), "fonts/Yekan.ttf");
    }

    public MaterialIntroView makeMaterialIntriView(View view, ShapeType shapeType, String text
            , String intro, String position, int textColorID, final HelpClick helpClick, final int ID) {
        LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View helpView;
        // Any position other than "top" or "bottom", including "center", falls through to the
        // default help layout; a null position throws here.
        if (position.equals("center")) {
            helpView = infalInflater.inflate(R.layout.fragment_help, null);
        } else if (position.equals("top")) {
            helpView = infalInflater.inflate(R.layout.fragment_help_top, null);
        } else if (position.equals("bottom")) {
            helpView = infalInflater.inflate(R.layout.fragment_help_bottom, null);
        } else
            helpView = infalInflater.inflate(R.layout.fragment_help, null);

        TextView textView = (TextView) helpView.findViewById(R.id.tHelpText);
        Button btnOk = (Button) helpView.findViewById(R.id.btnOK);
        textView.setText(text);
        // textColorID is a color resource id, resolved through the resources rather than used
        // directly as a color value.
        textView.setTextColor(context.getResources().getColor(textColorID));
        // The button gets a fixed label and the same font as the help text.
        btnOk.setText("تایید");
        textView.setTypeface(myFont);
        btnOk.setTypeface(myFont);
        MaterialIntroView.Builder builder = new MaterialIntroView.Builder(context);
        builder.enableIcon(false)
                .setFocusGravity(FocusGravity.CENTER)
                .setFocusType(Focus.MINIMUM)
                .setDelayMillis(500)
                .enableFadeAnimation(true)
                .performClick(true)
                .setTarget(view)
                .setShape(shapeType)
                .dismissOnTouch(true)
                .setUsageId(intro)
                .setListener(new MaterialIntroListener() {
                    // The library's string argument is ignored; the caller's own ID tells
                    // HelpClick which help step was confirmed.
                    @Override
                    public void onUserClicked(String s) {
                        helpClick.okHelpClick(ID);
                    }
                });
        // show() creates the overlay first, so the help panel can then be stacked over it, filling
        // it in both directions.
        MaterialIntroView materialIntroView = builder.show();
        materialIntroView.addView(helpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return materialIntroView;

    }
}
