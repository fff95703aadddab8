package com.example.masfa.masfa.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.masfa.masfa.R;
import com.example.masfa.masfa.models.VehicleUnit;
import com.example.masfa.masfa.models.VehicleUnitGroup;

import java.util.ArrayList;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    Context context;
    ArrayList<VehicleUnitGroup> ListTerbaru;
    ArrayList<ArrayList<VehicleUnit>> ListChildTerbaru;
    int count;
    private OnlistItemIconClick onlistItemIconClick;
    private Typeface myFont;
    private BuildMaterialIntroView buildMaterialIntroView;

    public ExpandableListAdapter(Context context, ArrayList<VehicleUnitGroup> ListTerbaru, ArrayList<ArrayList<VehicleUnit>> ListChildTerbaru, OnlistItemIconClick caller,Activity activity) {

        this.context = context;
        this.ListTerbaru = ListTerbaru;
        this.ListChildTerbaru = ListChildTerbaru;
        onlistItemIconClick = caller;
        myFont = Typeface.createFromAsset(context.getAssets(), "fonts/Yekan.ttf");
        buildMaterialIntroView = new BuildMaterialIntroView(activity);
    }


    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ListChildTerbaru.get(groupPosition).size();
    }

    @Override
    public VehicleUnitGroup getGroup(int groupPosition) {


        return ListTerbaru.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return ListTerbaru.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public VehicleUnit getChild(int groupPosition, int childPosition) {
        return ListChildTerbaru.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean arg2, View view, ViewGroup parent) {
        final VehicleUnit connectModel = getChild(groupPosition, childPosition);

        final ViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.vehicle_unit_item_style, null);
            holder = new ViewHolder();
            holder.begdate1 = (TextView) view.findViewById(R.id.tVehicleUnitName);
            holder.enddate1 = (TextView) view.findViewById(R.id.tVehicleUnitStatus);
            holder.img = (ImageView) view.findViewById(R.id.imgConnect);
            holder.imgDetail = (ImageView) view.findViewById(R.id.imgDetail);
            holder.imgMessage = (ImageView) view.findViewById(R.id.imgMessage);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.begdate1.setText(connectModel.getDescription());
        holder.enddate1.setText(connectModel.getStatus());

        holder.begdate1.setTypeface(myFont);
        holder.enddate1.setTypeface(myFont);

        if (connectModel.getIsConnected().equals("True")) {
            holder.img.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_connect_foreground));
        } else {
            holder.img.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_disconnect_foreground));
        }

        holder.imgDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onlistItemIconClick.onDetailIconClick(connectModel.getVehicleUnitID());
            }
        });

        holder.imgMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onlistItemIconClick.onMessageIconClick(connectModel.getVehicleUnitID());
            }
        });

        return view;

    }

    @Override
    public View getGroupView(int groupPosition, boolean arg1, View view, ViewGroup parent) {

        final VehicleUnitGroup terbaruModel = getGroup(groupPosition);


        final ViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.group_style, null);

            holder = new ViewHolder();
            holder.nama = (TextView) view.findViewById(R.id.tGroupName);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.nama.setText(terbaruModel.getGroupName());
        holder.nama.setTypeface(myFont);

        return view;

    }

    static class ViewHolder {
        TextView nama, begdate1, enddate1;
        ImageView img;
        ImageView imgMessage;
        ImageView imgDetail;
    }

    public interface OnlistItemIconClick {
        void onDetailIconClick(String vehicleUnitID);

        void onMessageIconClick(String vehicleUnitID);
    }
}
