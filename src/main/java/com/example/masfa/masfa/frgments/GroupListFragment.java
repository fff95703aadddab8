/*
 * Shows the units in MapActivity.vehicleUnitArrayList as an expandable list inside the host's
 * bottom sheet, grouped by consecutive runs of group PK, with a search box that swaps in a single
 * result group. onCreateView builds the grouping with makeGroupArrayList, then sets up the
 * adapter, the header toggle, the sheet callback and the search watcher. The adapter reports icon
 * taps back through onDetailIconClick and onMessageIconClick. Each lookup turns a unit ID into a
 * position in that shared static list via getItemID, and that position is what the host caller
 * receives. Name changes made in the detail dialog come back through
 * startUpdateVehicleDescriptionService and go on to the same caller.
 */
package com.example.masfa.masfa.frgments;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.masfa.masfa.DialogFragments.DeviceDetailDialogFragment;
import com.example.masfa.masfa.MapActivity;
import com.example.masfa.masfa.R;
import com.example.masfa.masfa.interFace.OkChangeDeviceName;
import com.example.masfa.masfa.models.VehicleUnit;
import com.example.masfa.masfa.models.VehicleUnitGroup;
import com.example.masfa.masfa.utils.ExpandableListAdapter;
import com.example.masfa.masfa.utils.ShowMessage;

import java.util.ArrayList;

/**
 * Built through the argument constructor rather than from a Bundle, hence the lint suppression;
 * the host must contain a LinearLayout with id bottom_sheet and be a FragmentActivity, because
 * onCreateView, the header listener and onDetailIconClick reach both through getActivity().
 */
@SuppressLint("ValidFragment")
public class GroupListFragment extends Fragment implements ExpandableListAdapter.OnlistItemIconClick, OkChangeDeviceName {
    private Button mBtnHandle;
    private RelativeLayout rLytHeader;
    private Typeface myFont;
    private EditText mTxtSearch;
    private Context context;
    private ExpandableListAdapter expandableListAdapter;
    /**
     * Parallel to vehicleUnitLists: entry i names the group whose units are entry i there. Only
     * makeGroupArrayList rebuilds both, so searching never alters them and an empty query can
     * restore them.
     */
    private ArrayList<VehicleUnitGroup> group;
    private ArrayList<ArrayList<VehicleUnit>> vehicleUnitLists;
    private OnVehicleItemClick caller;
    private ExpandableListView mListViewVehicleList;
    private ImageView mImgIcon;
    /**
     * Only handed on to each DeviceDetailDialogFragment created in onDetailIconClick.
     */
    private boolean accessToChangeDeviceName;

    @SuppressLint("ValidFragment")
    public GroupListFragment(Context context, OnVehicleItemClick caller, boolean accessToChangeDeviceName) {
        // The stored context, not getActivity(), loads the font and feeds every adapter and toast.
        this.context = context;
        this.caller = caller;
        this.accessToChangeDeviceName = accessToChangeDeviceName;
    }


    @Override
    public void startUpdateVehicleDescriptionService(String newDeviceName, String vehicleUnitID) {
        // The detail dialog gets this fragment as its OkChangeDeviceName; the request goes
        // straight to the host caller and nothing is updated here.
        caller.startUpdateVehicleDescriptionService(newDeviceName, vehicleUnitID);
    }

    public interface OnVehicleItemClick {
        void creatOpenVehicleGroupListhelp(View view);

        void onItemClick(int position);

        void startUpdateVehicleDescriptionService(String newDeviceName, String vehicleUnitID);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_group_list, container, false);
        mListViewVehicleList = (ExpandableListView) view.findViewById(R.id.listViewVehicleList);
        mBtnHandle = (Button) view.findViewById(R.id.btnHandle);
        rLytHeader = (RelativeLayout) view.findViewById(R.id.rLytHeader);
        mImgIcon = (ImageView) view.findViewById(R.id.imgIcon);
        mTxtSearch = (EditText) view.findViewById(R.id.txtSaerch);

        myFont = Typeface.createFromAsset(context.getAssets(), "fonts/Yekan.ttf");
        mBtnHandle.setTypeface(myFont);
        mTxtSearch.setTypeface(myFont);
        // Must run before the adapter is built, since the adapter receives group and
        // vehicleUnitLists.
        makeGroupArrayList();
        expandableListAdapter = new ExpandableListAdapter(context, group, vehicleUnitLists, this, getActivity());
        mListViewVehicleList.setAdapter(expandableListAdapter);
        rLytHeader.setOnClickListener(onHeaderClickListener());
        mBtnHandle.setOnClickListener(onHeaderClickListener());
        caller.creatOpenVehicleGroupListhelp(rLytHeader);

        final BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from((LinearLayout) getActivity().findViewById(R.id.bottom_sheet));
        // The sheet starts collapsed on every view creation, whatever state it had before.
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Any drag immediately requests the expanded state, so the sheet only collapses
                // through the header toggle or a child click.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        mListViewVehicleList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long rowId) {
                // Converts the tapped unit's ID into its position in the shared list, because the
                // caller works with positions; returning false leaves the event unconsumed.
                int id = getItemID(expandableListAdapter.getChild(groupPosition, childPosition).getVehicleUnitID());
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                caller.onItemClick(id);
                return false;
            }
        });
        mTxtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });
        mTxtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only when text was added, so the field is non-empty and the last character
                // exists. A trailing newline or tab clears the field; that clear fires the watcher
                // again and afterTextChanged then restores the full grouped list.
                if (before < count) {
                    if (s.charAt(s.length() - 1) == '\n' || s.charAt(s.length() - 1) == '\t') {
                        mTxtSearch.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                onTextChange(mTxtSearch.getText().toString());
            }
        });

        return view;
    }


    private View.OnClickListener onHeaderClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout layoutBottomSheet = (LinearLayout) getActivity().findViewById(R.id.bottom_sheet);
                BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
                // Toggles: any state other than expanded, including dragging or settling, expands;
                // expanded collapses.
                if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        };
    }

    public void onTextChange(String s) {
        // An empty query rebuilds the adapter from the full grouping, undoing any earlier result
        // view.
        if (s.length() == 0) {
            expandableListAdapter = new ExpandableListAdapter(context, group, vehicleUnitLists, this, getActivity());
            mListViewVehicleList.setAdapter(expandableListAdapter);
        } else {
            ArrayList<VehicleUnitGroup> tempVehicleUnitGroup = new ArrayList<>();
            VehicleUnitGroup tempGroup = new VehicleUnitGroup();
            tempVehicleUnitGroup.add(tempGroup);
            tempGroup.setGroupName("نتایج");
            ArrayList<VehicleUnit> vehicleUnitArrayList = new ArrayList<>();
            ArrayList<ArrayList<VehicleUnit>> tempVehicleUnitLists = new ArrayList<>();
            for (int i = 0; i < vehicleUnitLists.size(); i++) {
                for (int j = 0; j < vehicleUnitLists.get(i).size(); j++) {
                    // Case-insensitive substring match on the description against the field's
                    // current text; for example "ab" matches "Truck AB-12". Hits keep group order,
                    // then position within the group.
                    if (vehicleUnitLists.get(i).get(j).getDescription().toLowerCase().contains(mTxtSearch.getText().toString().toLowerCase())) {
                        vehicleUnitArrayList.add(vehicleUnitLists.get(i).get(j));
                    }
                }
            }
            tempVehicleUnitLists.add(vehicleUnitArrayList);
            expandableListAdapter = new ExpandableListAdapter(context, tempVehicleUnitGroup, tempVehicleUnitLists, this, getActivity());
            mListViewVehicleList.setAdapter(expandableListAdapter);
            // Expanding the only group shows the hits without a tap; with no hits the result group
            // appears empty.
            mListViewVehicleList.expandGroup(0);
        }
    }

    /**
     * Returns the position of the first unit whose ID equals deviceID.
     */
    public int getItemID(String deviceID) {
        for (int i = 0; i < MapActivity.vehicleUnitArrayList.size(); i++) {
            if (MapActivity.vehicleUnitArrayList.get(i).getVehicleUnitID().equals(deviceID)) {
                return i;
            }
        }
        // An unknown ID falls back to position 0, so callers then act on the first unit.
        return 0;
    }


    // Splits the vehicle list into runs of consecutive units sharing the same group PK.
    public void makeGroupArrayList() {
        vehicleUnitLists = new ArrayList<>();
        int runStart = 0;
        group = new ArrayList<>();
        VehicleUnitGroup vehicleUnitGroup = new VehicleUnitGroup();
        // Reads element 0 unconditionally, so at least one unit is required.
        vehicleUnitGroup.setGroupName(MapActivity.vehicleUnitArrayList.get(0).getVehicleUnitGroupName());
        vehicleUnitGroup.setGroupPk(MapActivity.vehicleUnitArrayList.get(0).getVehicleUnitGroupPK());
        group.add(vehicleUnitGroup);
        ArrayList<VehicleUnit> vehicleUnits = new ArrayList<>();
        int flag = 0;
        for (int i = 1; i < MapActivity.vehicleUnitArrayList.size(); i++) {
            // Element i-1 is always the start of the current run here, because runStart was set to
            // i just before the loop advanced.
            vehicleUnits.add(MapActivity.vehicleUnitArrayList.get(i - 1));
            // Units that share a PK but are not adjacent end up in separate groups.
            while (MapActivity.vehicleUnitArrayList.get(i).getVehicleUnitGroupPK() == MapActivity.vehicleUnitArrayList.get(runStart).getVehicleUnitGroupPK()) {
                vehicleUnits.add(MapActivity.vehicleUnitArrayList.get(i));
                i++;
                // Reaching the end inside a run means every element is already added, so the
                // trailing add below must be skipped.
                if (i == MapActivity.vehicleUnitArrayList.size()) {
                    flag = 1;
                    break;
                }
            }
            if (flag == 1) {
                break;
            } else {
                vehicleUnitGroup = new VehicleUnitGroup();
                vehicleUnitGroup.setGroupName(MapActivity.vehicleUnitArrayList.get(i).getVehicleUnitGroupName());
                vehicleUnitGroup.setGroupPk(MapActivity.vehicleUnitArrayList.get(i).getVehicleUnitGroupPK());
                group.add(vehicleUnitGroup);
                vehicleUnitLists.add(vehicleUnits);
                vehicleUnits = new ArrayList<>();
                runStart = i;
            }
        }
        // Otherwise the last element began its own run and was not added yet. For PKs 1,1,2 this
        // yields groups [[A,B],[C]]; for one unit it yields [[A]].
        if (flag != 1) {
            vehicleUnits.add(MapActivity.vehicleUnitArrayList.get(MapActivity.vehicleUnitArrayList.size() - 1));
        }
        vehicleUnitLists.add(vehicleUnits);
    }

    @Override
    public void onDetailIconClick(String deviceID) {
        FragmentTransaction ft = ((FragmentActivity) getActivity()).getSupportFragmentManager().beginTransaction();
        // The unit is found through getItemID, so an unknown ID opens the first unit's details.
        DeviceDetailDialogFragment deviceDetailDialogFragment = new DeviceDetailDialogFragment(context, MapActivity.vehicleUnitArrayList.get(getItemID(deviceID)), this, accessToChangeDeviceName);
        deviceDetailDialogFragment.show(ft, "DialogShow");

    }

    @Override
    public void onMessageIconClick(String deviceID) {
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
        String phoNumber = MapActivity.vehicleUnitArrayList.get(getItemID(deviceID)).getSimNumber();
        // Spaces are removed before validation, so "912 345 6789" is checked as "9123456789".
        phoNumber = phoNumber.replace(" ", "");
        if (phonNumberIsvalid(phoNumber)) {
            // The 12-character form starting with 989 gets a plus, giving the 13-character
            // international form.
            if (phoNumber.length() == 12) {
                phoNumber = "+" + phoNumber;
            }
            // The 10-character form starting with 9 gets a leading zero, so "9123456789" becomes
            // "09123456789".
            if (phoNumber.length() == 10) {
                phoNumber = "0" + phoNumber;
            }
            // The number is URI-encoded, so the plus survives in the smsto URI; an invalid number
            // launches nothing.
            smsIntent.setData(Uri.parse("smsto:" + Uri.encode(phoNumber)));
            startActivity(smsIntent);
        }
    }

    private boolean phonNumberIsvalid(String phoNumber) {
        ShowMessage showMessage = new ShowMessage(context);
        // An empty number shows the no-number toast and returns false.
        if (!phoNumber.isEmpty() && !phoNumber.equals("")) {
            // Four forms are accepted: 11 characters starting 09, 13 starting +989, 12 starting
            // 989, or 10 starting 9. Any other length, or a wrong prefix, shows the invalid-number
            // toast and returns false.
            if (phoNumber.length() == 11) {
                if (!phoNumber.substring(0, 2).equals("09")) {
                    showMessage.showToast("شماره موبایل معتبر نمی باشد.");
                    return false;
                } else
                    return true;
            } else if (phoNumber.length() == 13) {
                if (!phoNumber.substring(0, 4).equals("+989")) {
                    showMessage.showToast("شماره موبایل معتبر نمی باشد.");
                    return false;
                } else
                    return true;
            } else if (phoNumber.length() == 12) {
                if (!phoNumber.substring(0, 3).equals("989")) {
                    showMessage.showToast("شماره موبایل معتبر نمی باشد.");
                    return false;
                } else
                    return true;
            } else if (phoNumber.length() == 10) {
                if (!phoNumber.substring(0, 1).equals("9")) {
                    showMessage.showToast("شماره موبایل معتبر نمی باشد.");
                    return false;
                } else
                    return true;
            } else {
                showMessage.showToast("شماره موبایل معتبر نمی باشد.");
                return false;
            }
        } else {
            showMessage.showToast("هیچ شماره ای ثبت نشده است.");
            return false;
        }
    }
}
