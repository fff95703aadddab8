/*
 * Shows a map-layers panel that reads and changes the GoogleMap handed to the constructor. When
 * the view is created, the panel reads the map's traffic flag and map type and gives each of three
 * icons a highlighted or white border. It then attaches click listeners that change the map and
 * redraw the borders. The traffic icon toggles on its own, while the satellite and default icons
 * work as a pair: choosing one highlights it and clears the other. The map reference is shared by
 * the first pass and the listeners, so it must be set before onCreateView runs.
 */
package com.example.masfa.masfa.frgments;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.masfa.masfa.R;
import com.google.android.gms.maps.GoogleMap;

@SuppressLint("ValidFragment")
public class LayersFragment extends Fragment {


    private TextView mTMapeType;
    private ImageView mImgMapSatelliteType, mImgMapTrafficType, mImgMapDefaultType;
    /**
     * The map this panel both reads and writes. It is set only by the constructor and is used
     * again on every click.
     */
    private GoogleMap googleMap;

    @SuppressLint("ValidFragment")
    public LayersFragment(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_layers, container, false);

        // The font is loaded from the app assets each time the view is created and is applied only
        // to the title text.
        Typeface myFont = Typeface.createFromAsset(getActivity().getBaseContext().getAssets(), "fonts/Yekan.ttf");

        mTMapeType = (TextView) view.findViewById(R.id.tMapType);
        mImgMapDefaultType = (ImageView) view.findViewById(R.id.imgMapDefaultType);
        mImgMapSatelliteType = (ImageView) view.findViewById(R.id.imgMapSatelliteType);
        mImgMapTrafficType = (ImageView) view.findViewById(R.id.imgMapTrafficType);

        // The traffic border follows the map's current flag, so reopening the panel shows whatever
        // state earlier clicks left behind.
        if (googleMap.isTrafficEnabled()) {
            Drawable highlightBorder = getResources().getDrawable(R.drawable.highlight);
            mImgMapTrafficType.setBackground(highlightBorder);
        } else {
            Drawable whiteBorder = getResources().getDrawable(R.drawable.white_border);
            mImgMapTrafficType.setBackground(whiteBorder);
        }
        // Satellite type highlights the satellite icon; otherwise the default icon is highlighted
        // only when the type is normal. For any other type, such as hybrid or terrain, both icons
        // get the white border and neither is highlighted.
        if (googleMap.getMapType() == GoogleMap.MAP_TYPE_SATELLITE) {
            Drawable highlightBorder = getResources().getDrawable(R.drawable.highlight);
            mImgMapSatelliteType.setBackground(highlightBorder);
        } else {
            Drawable whiteBorder = getResources().getDrawable(R.drawable.white_border);
            mImgMapSatelliteType.setBackground(whiteBorder);
            if (googleMap.getMapType() == GoogleMap.MAP_TYPE_NORMAL) {
                Drawable highlightBorder = getResources().getDrawable(R.drawable.highlight);
                mImgMapDefaultType.setBackground(highlightBorder);
            } else {
                mImgMapDefaultType.setBackground(whiteBorder);
            }
        }
        mImgMapTrafficType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read from the map at click time, not from a cached copy, so each tap
                // flips whatever state the map currently holds.
                if (!googleMap.isTrafficEnabled()) {
                    googleMap.setTrafficEnabled(true);
                    Drawable highlightBorder = getResources().getDrawable(R.drawable.highlight);
                    mImgMapTrafficType.setBackground(highlightBorder);
                } else {
                    Drawable whiteBorder = getResources().getDrawable(R.drawable.white_border);
                    mImgMapTrafficType.setBackground(whiteBorder);

                    googleMap.setTrafficEnabled(false);
                }
            }
        });
        mImgMapSatelliteType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The traffic border is not touched here, because traffic is a separate flag that
                // stays as it was when the map type changes.
                googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                Drawable highlightBorder = getResources().getDrawable(R.drawable.highlight);
                Drawable whiteBorder = getResources().getDrawable(R.drawable.white_border);
                mImgMapSatelliteType.setBackground(highlightBorder);
                mImgMapDefaultType.setBackground(whiteBorder);
            }
        });
        mImgMapDefaultType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This mirrors the satellite listener: normal type, with the highlight and white
                // borders swapped between the two icons.
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                Drawable highlightBorder = getResources().getDrawable(R.drawable.highlight);
                Drawable whiteBorder = getResources().getDrawable(R.drawable.white_border);
                mImgMapSatelliteType.setBackground(whiteBorder);
                mImgMapDefaultType.setBackground(highlightBorder);
            }
        });


        mTMapeType.setTypeface(myFont);

        return view;
    }


}
