/*
 * Lists an array of vehicle unit records, one row per record, and the mod value chosen at
 * construction decides which columns show. Each row's TextViews are found once and kept in a
 * VehicleUnitRecordContent tag. Binding sets the speed, a time string cut from the record's
 * date-time, the temperature, address and stop time, and a row number that starts at one.
 */
package com.example.masfa.masfa.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.masfa.masfa.R;
import com.example.masfa.masfa.models.VehicleUnitRecord;

public class VehicleUnitRecordAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private VehicleUnitRecord[] vehicleUnitRecords;
    /**
     * Mode 1 hides temperature and stop time, mode 2 hides only stop time, and mode 3 hides only
     * temperature; any other value sets only the speed text.
     */
    private int mod = 0;

    public VehicleUnitRecordAdapter(VehicleUnitRecord[] vehicleUnitRecords, Context context, int mod) {
        this.context = context;
        this.vehicleUnitRecords = vehicleUnitRecords;
        this.mod = mod;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return vehicleUnitRecords.length;
    }

    public Object getItem(int i) {
        return vehicleUnitRecords[i];
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        VehicleUnitRecordContent content;
        // A row is inflated and its views looked up only when no recycled view is offered.
        if (view == null) {
            view = mInflater.inflate(R.layout.vehicle_unit_record_item, null);
            content = new VehicleUnitRecordContent();

            content.speed = (TextView) view.findViewById(R.id.tSpeed);
            content.dateTime = (TextView) view.findViewById(R.id.tDateTime);
            content.temp = (TextView) view.findViewById(R.id.tTemp);
            content.address = (TextView) view.findViewById(R.id.tAddress);
            content.stopTime = (TextView) view.findViewById(R.id.tStopTime);
            content.rowNumber = (TextView) view.findViewById(R.id.tRowNumber);
            view.setTag(content);
        } else {
            content = (VehicleUnitRecordContent) view.getTag();
        }


        content.speed.setText(vehicleUnitRecords[i].getSpeed());

        // Takes characters 12-13, 10-11 and 8-9 of the date-time and joins them in that order with
        // " : ". For example, "00000000112233" gives "33 : 22 : 11". A string shorter than 14
        // characters throws StringIndexOutOfBoundsException.
        String time = vehicleUnitRecords[i].getDateTime().substring(12, 14) + " : "
                + vehicleUnitRecords[i].getDateTime().substring(10, 12) +
                " : " + vehicleUnitRecords[i].getDateTime().substring(8, 10);


        if (mod == 1) {
            content.dateTime.setText(time);
            content.temp.setText(vehicleUnitRecords[i].getTemp());
            content.address.setText(vehicleUnitRecords[i].getAddress());
            content.stopTime.setText(String.valueOf(vehicleUnitRecords[i].getStopTime()));
            // Row numbers start at 1, so position 0 shows "1".
            content.rowNumber.setText(String.valueOf(i + 1));
            // Views are hidden but never made visible again. Because mod is fixed for the adapter,
            // every recycled row hides the same columns.
            content.temp.setVisibility(View.GONE);
            content.stopTime.setVisibility(View.GONE);
        }

        if (mod == 2) {
            content.dateTime.setText(time);
            content.temp.setText(vehicleUnitRecords[i].getTemp());
            content.address.setText(vehicleUnitRecords[i].getAddress());
            content.stopTime.setText(String.valueOf(vehicleUnitRecords[i].getStopTime()));
            content.rowNumber.setText(String.valueOf(i + 1));
            content.stopTime.setVisibility(View.GONE);
        }

        if (mod == 3) {
            content.dateTime.setText(time);
            content.temp.setText(vehicleUnitRecords[i].getTemp());
            content.address.setText(vehicleUnitRecords[i].getAddress());
            content.stopTime.setText(String.valueOf(vehicleUnitRecords[i].getStopTime()));
            content.rowNumber.setText(String.valueOf(i + 1));
            content.temp.setVisibility(View.GONE);
        }

        return view;
    }

    public class VehicleUnitRecordContent {
        TextView speed;
        TextView dateTime;
        TextView description;
        TextView temp;
        TextView address;
        TextView stopTime;
        TextView rowNumber;

    }
}
