/*
 * Feeds an ExpandableListView with vehicle-unit groups and their units: groups.get(n) is the
 * header of group n and groupedVehicleUnits.get(n) holds its child units, so both lists must stay
 * index-aligned. Group rows show the group name. Child rows show description, status, a connection
 * icon and two clickable icons whose taps go to the OnlistItemIconClick caller with the unit's ID.
 * Inflated rows are reused through a ViewHolder kept as the view tag, and every text uses the
 * Yekan font loaded once in the constructor.
 */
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
    ArrayList<VehicleUnitGroup> groups;
    /**
     * The outer index matches the group index in groups; each inner list holds that group's
     * children in display order.
     */
    ArrayList<ArrayList<VehicleUnit>> groupedVehicleUnits;
    int count;
    private OnlistItemIconClick onlistItemIconClick;
    private Typeface myFont;
    private BuildMaterialIntroView buildMaterialIntroView;

    public ExpandableListAdapter(Context context, ArrayList<VehicleUnitGroup> groups, ArrayList<ArrayList<VehicleUnit>> groupedVehicleUnits, OnlistItemIconClick caller,Activity activity) {

        this.context = context;
        this.groups = groups;
        this.groupedVehicleUnits = groupedVehicleUnits;
        onlistItemIconClick = caller;
        myFont = Typeface.createFromAsset(context.getAssets(), "fonts/Yekan.ttf");
        buildMaterialIntroView = new BuildMaterialIntroView(activity);
    }


    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift whenever the lists change, so they are not reported
        // as stable.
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
        // A group index without a matching inner list throws IndexOutOfBoundsException.
        return groupedVehicleUnits.get(groupPosition).size();
    }

    @Override
    public VehicleUnitGroup getGroup(int groupPosition) {


        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public VehicleUnit getChild(int groupPosition, int childPosition) {
        return groupedVehicleUnits.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups: for example, child 0 of every group has id 0.
        return childPosition;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        final VehicleUnit vehicleUnit = getChild(groupPosition, childPosition);

        final ViewHolder holder;
        // A new row is inflated and its views looked up once; a recycled row gets its holder back
        // from the tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.vehicle_unit_item_style, null);
            holder = new ViewHolder();
            holder.vehicleUnitName = (TextView) view.findViewById(R.id.tVehicleUnitName);
            holder.vehicleUnitStatus = (TextView) view.findViewById(R.id.tVehicleUnitStatus);
            holder.imgConnect = (ImageView) view.findViewById(R.id.imgConnect);
            holder.imgDetail = (ImageView) view.findViewById(R.id.imgDetail);
            holder.imgMessage = (ImageView) view.findViewById(R.id.imgMessage);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.vehicleUnitName.setText(vehicleUnit.getDescription());
        holder.vehicleUnitStatus.setText(vehicleUnit.getStatus());

        holder.vehicleUnitName.setTypeface(myFont);
        holder.vehicleUnitStatus.setTypeface(myFont);

        // Only the exact string "True" shows the connected icon; "true", "False" or any other text
        // shows the disconnected one, and a null value throws.
        if (vehicleUnit.getIsConnected().equals("True")) {
            holder.imgConnect.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_connect_foreground));
        } else {
            holder.imgConnect.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_disconnect_foreground));
        }

        // Listeners are set again on every bind, so a recycled row reports the unit it shows now,
        // not the one it was first inflated for.
        holder.imgDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onlistItemIconClick.onDetailIconClick(vehicleUnit.getVehicleUnitID());
            }
        });

        holder.imgMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onlistItemIconClick.onMessageIconClick(vehicleUnit.getVehicleUnitID());
            }
        });

        return view;

    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {

        final VehicleUnitGroup vehicleUnitGroup = getGroup(groupPosition);


        final ViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.group_style, null);

            holder = new ViewHolder();
            holder.groupName = (TextView) view.findViewById(R.id.tGroupName);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.groupName.setText(vehicleUnitGroup.getGroupName());
        holder.groupName.setTypeface(myFont);

        return view;

    }

    /**
     * One holder type serves both row kinds: group rows use only groupName, and child rows use the
     * other fields.
     */
    static class ViewHolder {
        TextView groupName, vehicleUnitName, vehicleUnitStatus;
        ImageView imgConnect;
        ImageView imgMessage;
        ImageView imgDetail;
    }

    /**
     * Implemented by the screen that owns the list; both callbacks receive the tapped unit's ID
     * string.
     */
    public interface OnlistItemIconClick {
        void onDetailIconClick(String vehicleUnitID);

        void onMessageIconClick(String vehicleUnitID);
    }
}
