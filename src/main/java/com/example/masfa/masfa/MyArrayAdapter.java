/*
 * Shows each string of the list as one expired_vehicle_item row in the Yekan font. Rows whose
 * index is below nearExpireCount are dark orange and the rest are dark red, so callers must put
 * the near-expiry messages first.
 */
package com.example.masfa.masfa;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Lists the expiry messages: the first nearExpireCount rows are vehicles near expiry (orange),
 * the rest are expired (red).
 */
public class MyArrayAdapter extends ArrayAdapter<String> {
    private Context context;
    /**
     * Rows 0 to nearExpireCount-1 are orange. With 0 every row is red, and a count at or above the
     * list size makes every row orange.
     */
    private int nearExpireCount;
    private LayoutInflater mInflater;
    private Typeface myFont;

    public MyArrayAdapter(Context context, Activity activity, List<String> rows, int nearExpireCount) {
        super(context, R.layout.expired_vehicle_item, rows);
        this.context = context;
        this.nearExpireCount = nearExpireCount;
        mInflater = activity.getLayoutInflater();
        // Loaded once per adapter, not once per row.
        myFont = Typeface.createFromAsset(context.getAssets(), "fonts/Yekan.ttf");
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.expired_vehicle_item, parent, false);
        }
        TextView mTxtExpiredVehicle = (TextView) view.findViewById(R.id.txtExpiredVehicle);
        mTxtExpiredVehicle.setTypeface(myFont);
        mTxtExpiredVehicle.setText(getItem(position));
        // Both branches set the color because a recycled row keeps its old one. For example, with
        // nearExpireCount 2, position 1 is orange and position 2 is red.
        if (position < nearExpireCount) {
            mTxtExpiredVehicle.setTextColor(ContextCompat.getColor(context, android.R.color.holo_orange_dark));
        } else {
            mTxtExpiredVehicle.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_dark));
        }
        return view;
    }
}
