/*
 * Inflates a single image button, makes its background partly transparent and pins it to the
 * top-right corner of its parent. No click handling is set up here.
 */
package com.example.masfa.masfa.frgments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.example.masfa.masfa.R;

public class ShowLayersBtnFragment extends Fragment {

    private ImageButton mBtnShowTraffic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_show_layers_btn, container, false);


        mBtnShowTraffic = (ImageButton) view.findViewById(R.id.btnShowTraffic);
        // Alpha runs from 0 to 255, so 200 leaves the background about 78 percent opaque.
        mBtnShowTraffic.getBackground().setAlpha(200);
        // The cast needs the button's parent in this layout to be a RelativeLayout; any other
        // parent throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBtnShowTraffic.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // setMargins takes pixels, so the 30 right margin is not scaled by screen density.
        params.setMargins(0, 0, 30, 0);
        mBtnShowTraffic.setLayoutParams(params);
        return view;
    }
}
