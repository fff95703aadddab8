/*
 * Lists the vehicles of MapActivity.vehicleUnitArrayList in an expandable list grouped by group PK
 * and filters them by description as the search box changes. A tapped vehicle's index goes back to
 * the calling activity if its credit is positive; otherwise an alarm dialog shows its expiry date.
 * Renames go from the detail dialog into startUpdateVehicleDescriptionService, which starts
 * UpdateVehicleDescriptionService. A local broadcast receiver then closes the progress dialog,
 * writes the new description into the shared list and regroups it. Vehicles are looked up in the
 * shared list by ID through getItemID, because list positions differ from shared-list indexes.
 */
package com.example.masfa.masfa;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import co.mobiwise.materialintro.shape.ShapeType;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.example.masfa.masfa.DialogFragments.AlarmDialogFragment;
import com.example.masfa.masfa.DialogFragments.DeviceDetailDialogFragment;
import com.example.masfa.masfa.interFace.HelpClick;
import com.example.masfa.masfa.interFace.OkChangeDeviceName;
import com.example.masfa.masfa.models.VehicleUnit;
import com.example.masfa.masfa.models.VehicleUnitGroup;
import com.example.masfa.masfa.services.UpdateVehicleDescriptionService;
import com.example.masfa.masfa.utils.BuildMaterialIntroView;
import com.example.masfa.masfa.utils.ExpandableListAdapter;
import com.example.masfa.masfa.utils.ProgressBarManager;
import com.example.masfa.masfa.utils.ShowMessage;
import com.example.masfa.masfa.utils.UserSetting;

import java.util.ArrayList;

public class GroupListActivity extends AppCompatActivity implements ExpandableListAdapter.OnlistItemIconClick,
                                                                HelpClick,OkChangeDeviceName {

    private TextView mTHeader;
    private EditText mTxtSearch;
    private ExpandableListView mListViewVehicleList;
    private BroadcastReceiver updateDescriptionReceiver;
    
    private Context context=this;
    /**
     * group and groupedVehicleUnits are parallel: entry i of group names the run of units held at
     * entry i of groupedVehicleUnits, and makeGroupArrayList rebuilds both together.
     */
    private ArrayList<VehicleUnitGroup> group;
    private ArrayList<ArrayList<VehicleUnit>> groupedVehicleUnits;
    private ExpandableListAdapter expandableListAdapter;
    private Typeface myFont;
    private BuildMaterialIntroView buildMaterialIntroView;
    private ProgressBarManager progressBarManager;
    private boolean accessToChangeDeviceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved fragments are not handed back: they take their callers through constructors
        // and cannot be re-created after rotation or a process restart.
        super.onCreate(null);
        setContentView(R.layout.activity_group_list);

        // The launching intent must carry extras, or getExtras() returns null and this line
        // throws; a missing key reads as false. The flag is only passed on to the detail dialog.
        this.accessToChangeDeviceName=getIntent().getExtras().getBoolean("AccessToChangeDeviceName");
        this.buildMaterialIntroView=new BuildMaterialIntroView(this);
        progressBarManager=new ProgressBarManager();

        updateDescriptionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context contextt, Intent intent) {
                // Closes the progress dialog opened in startUpdateVehicleDescriptionService
                // whether the update succeeded or not.
                progressBarManager.closeProgressDialog();
                boolean isOk=intent.getBooleanExtra("UpdateVehicleDescriptionStatus",false);
                if(isOk){
                    String newDescription;
                    String selectedVehicle;
                    newDescription=intent.getStringExtra("NewDescription");
                    // SelectedVehicle holds the vehicle unit ID sent with the request, not a list
                    // index, so getItemID turns it back into an index.
                    selectedVehicle=intent.getStringExtra("SelectedVehicle");
                    MapActivity.vehicleUnitArrayList.get(getItemID(selectedVehicle)).setDescription(newDescription);
                    // Rebuilds group and groupedVehicleUnits from the shared list, then asks the
                    // adapter to redraw.
                    makeGroupArrayList();
                    expandableListAdapter.notifyDataSetChanged();
                    ShowMessage showMessage=new ShowMessage(context);
                    showMessage.showToast("نام متحرک شما با موفقیت تغییر یافت.");
                }else {
                    ShowMessage showMessage=new ShowMessage(context);
                    showMessage.showToast("تغییر نام انجام نشد. بهتر است مجددا تلاش کنید.");
                }
            }
        };

        // Listens for the action the update result arrives on; onBackPressed and onDestroy
        // unregister it.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateDescriptionReceiver,
                new IntentFilter("UpdateVehicleDescriptionReceiver"));

        mListViewVehicleList=(ExpandableListView)findViewById(R.id.listViewVehicleList);
        mTHeader=(TextView)findViewById(R.id.tHeader);
        mTxtSearch=(EditText)findViewById(R.id.txtSaerch);

        myFont = Typeface.createFromAsset(context.getAssets(), "fonts/Yekan.ttf");
        mTHeader.setTypeface(myFont);
        mTxtSearch.setTypeface(myFont);

        creatSearchVehicleHelp();

        makeGroupArrayList();


        expandableListAdapter=new ExpandableListAdapter(this,group,groupedVehicleUnits,this,this);
        mListViewVehicleList.setAdapter(expandableListAdapter);

        // Listview on child click listener
        mListViewVehicleList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // The tapped child may come from the grouped view or from the search results, so
                // its position says nothing about the shared list; the vehicle ID is mapped back
                // to a shared-list index instead.
                int selectedIndex=getItemID(expandableListAdapter.getChild(groupPosition,childPosition).getVehicleUnitID());
                CalendarTool calendarTool=new CalendarTool();
                // Credit is held as a string and parsed here, so a non-numeric value throws
                // NumberFormatException. Zero or negative credit blocks selection.
                if(!checkCredit(Integer.valueOf(MapActivity.vehicleUnitArrayList.get(selectedIndex).getCredit()))){
                    AlarmDialogFragment alarmDialogFragment = new AlarmDialogFragment(context,
                            "متحرک مورد نظر فاقد اعتبار می باشد.\n\nتاریخ پایان اعتبار: "
                                    + calendarTool.getIranianDate(MapActivity.vehicleUnitArrayList.get(selectedIndex).getExpireDate()));
                    alarmDialogFragment.show(getSupportFragmentManager(),"DialogShow");
                }else{
                    // The caller receives the shared-list index under SelectedItemID, and this
                    // screen closes.
                    setResult(Activity.RESULT_OK,new Intent().putExtra("SelectedItemID",
                            selectedIndex));
                    finish();}

                return false;
            }
        });

        mTxtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onTextChange();
            }
        });

    }

    // Splits the vehicle list into runs of consecutive units that share the same group PK
    public void makeGroupArrayList(){


        // The first element is read unguarded, so the shared list must hold at least one vehicle.
        // Runs go by position, not by value: PKs A,B,A give three groups. Trace for PKs A,A,B:
        // group A is created, k=1 adds unit 0, and the while adds unit 1 and stops at unit 2 (B).
        // Group B is then created, [0,1] is stored and runStart becomes 2. The for loop ends at
        // k=3 and the tail step adds unit 2, giving [[0,1],[2]].
        groupedVehicleUnits=new ArrayList<>();

        int runStart=0;
        // Set when the inner while consumes the last unit; the final run is then complete and must
        // not receive the last unit a second time.
        boolean flag=false;
        group=new ArrayList<VehicleUnitGroup>();

        VehicleUnitGroup vehicleUnitGroup =new VehicleUnitGroup();
        vehicleUnitGroup.setGroupName(MapActivity.vehicleUnitArrayList.get(0).getVehicleUnitGroupName());
        vehicleUnitGroup.setGroupPk(MapActivity.vehicleUnitArrayList.get(0).getVehicleUnitGroupPK());
        group.add(vehicleUnitGroup);
        ArrayList<VehicleUnit> groupVehicleUnits =new ArrayList<>();
        for(int k=1;k<MapActivity.vehicleUnitArrayList.size();k++){

            // At this point k-1 always equals runStart, so this adds the first unit of the current
            // run.
            groupVehicleUnits.add(MapActivity.vehicleUnitArrayList.get(k-1));

            while (MapActivity.vehicleUnitArrayList.get(k).getVehicleUnitGroupPK()==
                    MapActivity.vehicleUnitArrayList.get(runStart).getVehicleUnitGroupPK()){
                groupVehicleUnits.add(MapActivity.vehicleUnitArrayList.get(k));
                k++;
                if(k==MapActivity.vehicleUnitArrayList.size()){
                    flag=true;
                    break;
                }

            }
            if(flag){
                break;
            }
            vehicleUnitGroup =new VehicleUnitGroup();
            vehicleUnitGroup.setGroupName(MapActivity.vehicleUnitArrayList.get(k).getVehicleUnitGroupName());
            vehicleUnitGroup.setGroupPk(MapActivity.vehicleUnitArrayList.get(k).getVehicleUnitGroupPK());
            group.add(vehicleUnitGroup);
            groupedVehicleUnits.add(groupVehicleUnits);
            groupVehicleUnits =new ArrayList<>();
            runStart=k;


        }
        // Without flag, the loop ended on a boundary and the last unit is not yet added; for a
        // one-vehicle list this is the only add.
        if(!flag){
            groupVehicleUnits.add(MapActivity.vehicleUnitArrayList.get(MapActivity.vehicleUnitArrayList.size()-1));
        }

        groupedVehicleUnits.add(groupVehicleUnits);
    }

    public boolean checkCredit(int credit){
        if(credit>0)
            return true;
        else
            return false;
    }


    /**
     * An empty search box restores the full grouped adapter. Otherwise every unit whose
     * description contains the search text, both compared after toLowerCase, goes into a single
     * expanded group with a fixed title; no matches leave that group empty.
     */
    public void onTextChange(){
        if(mTxtSearch.getText().toString().length()==0){
            expandableListAdapter=new ExpandableListAdapter(this,group,groupedVehicleUnits,this,this);
            mListViewVehicleList.setAdapter(expandableListAdapter);
        }
        else{
            ArrayList<VehicleUnitGroup> resultGroups=new ArrayList<>();
            VehicleUnitGroup vehicleUnitGroup=new VehicleUnitGroup();
            resultGroups.add(vehicleUnitGroup);
            vehicleUnitGroup.setGroupName("نتایج");
            ArrayList<VehicleUnit> vehicleUnits=new ArrayList<>();
            ArrayList<ArrayList<VehicleUnit>> groupedResults=new ArrayList<>();
            for(int i=0 ;i<groupedVehicleUnits.size();i++){
                for(int j=0;j<groupedVehicleUnits.get(i).size();j++)
                    if(groupedVehicleUnits.get(i).get(j).getDescription().toLowerCase().
                            contains(mTxtSearch.getText().toString().toLowerCase()))
                        vehicleUnits.add(groupedVehicleUnits.get(i).get(j));
            }
            groupedResults.add(vehicleUnits);

            expandableListAdapter=new ExpandableListAdapter(this,resultGroups,groupedResults,this,this);
            mListViewVehicleList.setAdapter(expandableListAdapter);
            mListViewVehicleList.expandGroup(0);
        }

    }

    /**
     * Linear search for the first unit with an equal ID. An ID that is not found yields 0, so
     * callers then act on the first vehicle in the list.
     */
    public int getItemID(String deviceID){
        int selected=0;
        int i=0;
        while (i<MapActivity.vehicleUnitArrayList.size()){
            if(MapActivity.vehicleUnitArrayList.get(i).getVehicleUnitID().equals(deviceID)){
                selected=i;
                break;
            }
            i++;
        }
        return selected;
    }

    /**
     * Behaves like the back key, which also unregisters the update receiver.
     */
    public void btnShowTraffic_onClick(View view) {
        onBackPressed();
    }

    private void creatSearchVehicleHelp(){
        BuildMaterialIntroView buildMaterialIntroView = new BuildMaterialIntroView(this);
        // Builds the intro overlay on the search box; its OK button is looked up inside the
        // overlay's first child and only dismisses the overlay.
        final MaterialIntroView materialIntroView=buildMaterialIntroView.makeMaterialIntriView(mTxtSearch,
                ShapeType.RECTANGLE,"جهت پیدا کردن دستگاه مورد نظر خود، " +
                        "می توانید با وارد کردن نام آن در کادر، آن را جست و جو نمایید." +
                        " با کلیک روی نام هر دستگاه می توند آخرین موقعیت آن را روی نقشه مشاهده نمایید."
                ,"search_box","center",R.color.colorWhite,this,
                1);
        Button btnOk=(Button) materialIntroView.getChildAt(0).findViewById(R.id.btnOK);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialIntroView.dismiss();
            }
        });


    }

    @Override
    public void okHelpClick(int selectedhelpID) {

    }

    @Override
    public void startUpdateVehicleDescriptionService( String newDeviceName,String vehicleUnitID) {

        progressBarManager.openProgreesDialog(this,myFont);
        Intent myIntent = new Intent(this, UpdateVehicleDescriptionService.class);
        myIntent.putExtra("UpdateVehicleDescriptionUrlAddress",
               getUpdateVehicleDescriptionUrl(vehicleUnitID,newDeviceName));
        myIntent.putExtra("SelectedVehicle",vehicleUnitID);
        myIntent.putExtra("NewDescription",newDeviceName);
        startService(myIntent);

    }

    /**
     * Both values go through Uri.encode, so spaces, ampersands and non-Latin characters cannot
     * break the query; an ID "12 3" becomes "12%203". The path is appended directly to the server
     * address from UserSetting.
     */
    private String getUpdateVehicleDescriptionUrl(String vehicleUnitID, String newDescription){
        UserSetting userSetting = new UserSetting(context);
        String url= "/MasfaAPI/api/vehicleunit?vehicleunitid="+Uri.encode(vehicleUnitID)+"&description="+Uri.encode(newDescription);
        return userSetting.getServerAddress()+url;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateDescriptionReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also when the screen finishes after a pick or goes any other way than the back key.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateDescriptionReceiver);
    }

    @Override
    public void onDetailIconClick(String deviceID) {
        // Opens the detail dialog for the vehicle with this ID, passing the rename permission flag
        // and this activity, which implements OkChangeDeviceName.
        DeviceDetailDialogFragment deviceDetailDialogFragment = new DeviceDetailDialogFragment(
                context,MapActivity.vehicleUnitArrayList.get(getItemID(deviceID)),this,accessToChangeDeviceName);
        deviceDetailDialogFragment.show(getSupportFragmentManager(), "DialogShow");

    }

    @Override
    public void onMessageIconClick(String deviceID) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);

        // Spaces are stripped before validation, so "912 345 6789" is checked as the 10-digit
        // "9123456789".
        String address=MapActivity.vehicleUnitArrayList.get(getItemID(deviceID)).
                getSimNumber().replace(" ","");
        if(phonNumberIsvalid(address)){
            // Normalising happens after validation: a 12-digit "989..." number gains a leading
            // plus, and a 10-digit "9..." number gains a leading zero. The 11- and 13-digit forms
            // are used as they are; for example, "9123456789" becomes "09123456789".
            if(address.length()==12)
                address="+"+address;

            if(address.length()==10)
                address="0"+address;

            // Uri.encode percent-encodes a leading plus before the smsto URI is handed to
            // ACTION_SENDTO.
            intent.setData(Uri.parse("smsto:" + Uri.encode(address)));
            startActivity(intent);
        }

    }

    /**
     * Accepts four shapes, checked by length and prefix only: 11 characters starting 09, 13
     * starting +989, 12 starting 989, and 10 starting 9. Any other length, including empty, is
     * rejected, and each rejection shows a toast before returning false.
     */
    private boolean phonNumberIsvalid(String phoNumber){

        ShowMessage showMessage=new ShowMessage(context);
        if(phoNumber.isEmpty() || phoNumber.equals("") ){

            showMessage.showToast("هیچ شماره ای ثبت نشده است.");
            return false;
        }else if(phoNumber.length()==11){
            String s1=phoNumber.substring(0,2);
            if(!s1.equals("09")){

                showMessage.showToast("شماره موبایل معتبر نمی باشد.");
                return false;
            }
        }else if(phoNumber.length()==13){
            String s1=phoNumber.substring(0,4);
            if(!s1.equals("+989")){
                showMessage.showToast("شماره موبایل معتبر نمی باشد.");
                return false;
            }
        }else if(phoNumber.length()==12){
            String s1=phoNumber.substring(0,3);
            if(!s1.equals("989")){
                showMessage.showToast("شماره موبایل معتبر نمی باشد.");
                return false;
            }
        } else if(phoNumber.length()==10){
            String s1=phoNumber.substring(0,1);
            if(!s1.equals("9")){
                showMessage.showToast("شماره موبایل معتبر نمی باشد.");
                return false;
            }
        }  else{
            showMessage.showToast("شماره موبایل معتبر نمی باشد.");
            return false;
        }

        return true;

    }


}
