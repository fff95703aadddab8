/*
 * List adapter over the static MapActivity.vehicleUnits array. It keeps no copy of its own, so
 * getCount and every row read the array as it is at that moment. Each row shows the description,
 * the expiry date converted by CalendarTool.getIranianDate, and the SIM number, all in the Yekan
 * asset font. Rows below changeColorID show the expiry in green, and the rest in red.
 */
package com.example.masfa.masfa;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

public class VehicleListAdapter extends BaseAdapter {
    private ListContent globalHolder;
    private int globalPosition;
    private TextView mTVisit;
    private LayoutInflater mInflater;
    private ImageButton visit;
    private Typeface myFont;
    private Context context;
    private int changeColorID;

    public VehicleListAdapter(Context context, int changeColorID) {

        this.context = context;
        mInflater = LayoutInflater.from(context);
        myFont = Typeface.createFromAsset(context.getAssets(), "fonts/Yekan.ttf");
        this.changeColorID = changeColorID;
    }

    @Override
    public int getCount() {
        return MapActivity.vehicleUnits.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the vehicle unit, so callers must index vehicleUnits
        // themselves.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ListContent2 holder;
        // A new row is inflated, its views looked up and styled once, and the holder stored as the
        // tag; recycled rows just read the holder back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.vehicle_unit_item, null);
            holder = new ListContent2();
            holder.Description = (TextView) convertView.findViewById(R.id.tDescription);
            holder.DescriptionText = (TextView) convertView.findViewById(R.id.tDescriptionText);
            holder.ExpireDate = (TextView) convertView.findViewById(R.id.tExpireDate);
            holder.ExpireDateText = (TextView) convertView.findViewById(R.id.tExpireDateText);
            holder.SimNumber = (TextView) convertView.findViewById(R.id.tSimNumber);
            holder.SimNumberText = (TextView) convertView.findViewById(R.id.tSimNumberText);
            holder.edit = (ImageButton) convertView.findViewById(R.id.btnEdit);

            holder.Description.setTypeface(myFont);
            holder.DescriptionText.setTypeface(myFont);
            holder.ExpireDate.setTypeface(myFont);
            holder.ExpireDateText.setTypeface(myFont);
            holder.SimNumber.setTypeface(myFont);
            holder.SimNumberText.setTypeface(myFont);

            convertView.setTag(holder);
        } else {

            holder = (ListContent2) convertView.getTag();

        }
        // Texts are set on every call because a recycled row may have shown another position; each
        // gets a leading space.
        CalendarTool calendarTool = new CalendarTool();
        holder.Description.setText(" " + MapActivity.vehicleUnits[position].getDescription());
        holder.ExpireDate.setText(" " + calendarTool.getIranianDate(MapActivity.vehicleUnits[position].getExpireDate()));
        holder.SimNumber.setText(" " + MapActivity.vehicleUnits[position].getSimNumber());

        // Red is set first so that a recycled green row is reset. For example, with changeColorID
        // 3, positions 0 to 2 are green and positions 3 onward are red.
        holder.ExpireDate.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
        if (position < changeColorID) {
            holder.ExpireDate.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
        }
        return convertView;
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }


}
