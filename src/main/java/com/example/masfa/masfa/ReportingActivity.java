/*
 * Shows report options for one vehicle unit passed in the launching intent, fetches the chosen
 * report in the background and displays the records. The user picks a report type in the spinner,
 * which swaps the matching input fragment into fragmentFrame. The user also picks a Persian
 * calendar date through a dialog. The input fragment calls back one of the startReporting methods,
 * which builds a request URL from the server address, vehicle ID and selected date and starts
 * GetReportService. The reply arrives as a local broadcast on "GetReportReceiver", so the receiver
 * is registered in onCreate before any request can be sent; the reply is parsed with Gson and
 * shown in resultFrame or in an alarm dialog.
 */
package com.example.masfa.masfa;

import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import co.mobiwise.materialintro.shape.ShapeType;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.example.masfa.masfa.DialogFragments.AlarmDialogFragment;
import com.example.masfa.masfa.DialogFragments.PersianCalendarFragment;
import com.example.masfa.masfa.frgments.ShowReportFragment;
import com.example.masfa.masfa.frgments.SpeedReportingFragment;
import com.example.masfa.masfa.frgments.StopReportingFragment;
import com.example.masfa.masfa.frgments.TempReportingFragment;
import com.example.masfa.masfa.interFace.HelpClick;
import com.example.masfa.masfa.interFace.SelectDateClick;
import com.example.masfa.masfa.interFace.StartReportingClick;
import com.example.masfa.masfa.models.IranianDate;
import com.example.masfa.masfa.models.VehicleUnit;
import com.example.masfa.masfa.models.VehicleUnitRecord;
import com.example.masfa.masfa.services.GetReportService;
import com.example.masfa.masfa.utils.BuildMaterialIntroView;
import com.example.masfa.masfa.utils.ProgressBarManager;
import com.example.masfa.masfa.utils.ShowMessage;
import com.example.masfa.masfa.utils.SingleTextAdapter;
import com.example.masfa.masfa.utils.UserSetting;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback target for three sources: the input fragments call the startReporting
 * methods, the calendar dialog calls onDateClick, and the help overlays lead to okHelpClick.
 */
public class ReportingActivity extends AppCompatActivity implements StartReportingClick, SelectDateClick, HelpClick {

    private TextView mTDeviceName, mTSelectDate, mTSelectReportMod;
    private Typeface myFont;
    private Context context = this;
    private Bundle bundle;
    private Spinner mSpinnerReporting;
    private VehicleUnit vehicleUnit;
    private ProgressBarManager progressBarManager;
    private String vehicleUnitPk;
    private Button btnSelectDate;
    /**
     * Starts as today's Iranian date and is replaced by onDateClick; both the button label and
     * every request URL read it.
     */
    private IranianDate selectedDate;
    /**
     * Screen width in density-independent units, handed to the calendar dialog.
     */
    private int width = 0;
    private BuildMaterialIntroView buildMaterialIntroView;
    private CardView cardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved fragments are not handed back: they take their callers through constructors
        // and cannot be re-created after rotation or a process restart.
        super.onCreate(null);
        setContentView(R.layout.activity_reporting);
        buildMaterialIntroView = new BuildMaterialIntroView(this);
        cardView = (CardView) findViewById(R.id.card_view);
        bundle = getIntent().getExtras();
        // The launching intent must carry this parcelable; without extras or without this key, the
        // dereferences below throw.
        vehicleUnit = bundle.getParcelable("SelectedVehicleUnit");
        CalendarTool calendarTool = new CalendarTool();
        progressBarManager = new ProgressBarManager();
        selectedDate = new IranianDate();
        // Defaults the report date to today so a request can be made without opening the calendar.
        selectedDate.setYear(calendarTool.getIranianYear());
        selectedDate.setMonth(calendarTool.getIranianMonth());
        selectedDate.setDay(calendarTool.getIranianDay());

        mTSelectReportMod = (TextView) findViewById(R.id.tSelectReportMod);
        mTSelectDate = (TextView) findViewById(R.id.tSelectDate);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The width in inches is truncated to a whole number before scaling, e.g. 1080 px at 403
        // xdpi gives 2.68, which becomes 2 and then 320.
        width = (int) (dm.widthPixels / dm.xdpi) * 160;

        mTDeviceName = (TextView) findViewById(R.id.tDeviceName);
        btnSelectDate = (Button) findViewById(R.id.btnOpenCalendar);
        // Unpadded label, e.g. "1397 / 5 / 9", unlike the zero-padded form that
        // getSelectedDateString sends to the server.
        btnSelectDate.setText(String.valueOf(selectedDate.getYear()) + " / " + String.valueOf(selectedDate.getMonth() + " / " + String.valueOf(selectedDate.getDay())));
        mTDeviceName.setText("نام متحرک: " + vehicleUnit.getDescription());
        myFont = Typeface.createFromAsset(this.getAssets(), "fonts/Yekan.ttf");
        mTDeviceName.setTypeface(myFont);
        mTSelectReportMod.setTypeface(myFont);
        mTSelectDate.setTypeface(myFont);
        // Registered here and unregistered in onBackPressed and onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(getReportReceiver, new IntentFilter("GetReportReceiver"));
        // Shows the speed panel first, matching spinner position 0.
        loadSpeedReportingFragment();
        mSpinnerReporting = (Spinner) findViewById(R.id.spinnerReporting);
        List<String> list = new ArrayList<String>();
        list.add("گزارش سرعت غیر مجاز");
        list.add("گزارش سنسور دما");
        list.add("گزارش زمان های توقف");
        SingleTextAdapter singleTextAdapter = new SingleTextAdapter(list, context);
        mSpinnerReporting.setAdapter(singleTextAdapter);
        mSpinnerReporting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions follow the order of the list above; any other position leaves the
                // current panel in place.
                switch (position){
                    case 0:
                        loadSpeedReportingFragment();
                        break;
                    case 1:
                        loadTempReportingFragment();
                        break;
                    case 2:
                        loadStopReportingFragment();
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Starts the help sequence: its OK id 1 leads to the date help through okHelpClick.
        creatSelectReportTypeHelp();
    }

    //use for load ShowReport fragment
    public void loadShowReportFragment(VehicleUnitRecord[] vehicleUnitRecords, int mod) {
        // mod is the report kind echoed back in the broadcast (1 speed, 2 temperature, 3 stop, 0
        // if absent), so the result fragment knows how to present the records.
        ShowReportFragment showReportFragment = new ShowReportFragment(this, vehicleUnitRecords, mod);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Replace the fragment in the result container with the report fragment
        transaction.replace(R.id.resultFrame, showReportFragment);
        transaction.commit();
    }

    //use for load temp reporting fragment
    public void loadTempReportingFragment() {
        // Input panels go in fragmentFrame and results in resultFrame, so switching panels does
        // not clear an already shown report.
        TempReportingFragment tempReportingFragment = new TempReportingFragment(this);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentFrame, tempReportingFragment);
        transaction.commit();
    }

    //Use for load speed reporting fragment
    public void loadSpeedReportingFragment() {
        SpeedReportingFragment speedReportingFragment = new SpeedReportingFragment(this);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentFrame, speedReportingFragment);
        transaction.commit();
    }

    //Use for load stop reporting fragment
    public void loadStopReportingFragment() {
        StopReportingFragment stopReportingFragment = new StopReportingFragment(this);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentFrame, stopReportingFragment);
        transaction.commit();
    }


    public void btnOpenCalendar_Onclick(View view) {
        // Opens with the current selection; the chosen day comes back through onDateClick.
        PersianCalendarFragment persianCalendarFragment = new PersianCalendarFragment(selectedDate, this, width);
        persianCalendarFragment.show(getSupportFragmentManager(), "DialogShoe");

    }


    //use for start get report from stop of vehicle
    @Override
    public void startReportingWithStopTime(int stopTime) {
        // The keyboard is hidden and the progress dialog opened before the service starts; only
        // the broadcast receiver closes that dialog.
        closeKeyboard();
        progressBarManager.openProgreesDialog(context, myFont);
        Intent intent = new Intent(context, GetReportService.class);
        // Mod 3 marks a stop-time request; unlike the other two, this URL has no mod parameter and
        // carries stopTime instead of from/to.
        intent.putExtra("GetReportMod", 3);
        UserSetting userSetting = new UserSetting(context);
        intent.putExtra("GetReportUrl", userSetting.getServerAddress() + "/MasfaAPI/api/VehicleUnitReporting?vehicleunitPk=" + vehicleUnit.getVehicleUnitID() + "&stopTime=" + String.valueOf(stopTime) + "&dateTime=" + getSelectedDateString());
        startService(intent);
    }

    public void closeKeyboard() {
        // this will give us the view
        // which is currently focus
        // in this layout
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // With nothing focused there is no focused view to take a window token from, so a fresh
        // view stands in to keep the call from dereferencing null.
        if (view == null) {
            view = new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    //use for start get report from speed
    @Override
    public void startReportingWithSpeed(String speed) {
        closeKeyboard();
        progressBarManager.openProgreesDialog(context, myFont);
        Intent intent = new Intent(context, GetReportService.class);
        // Mod 1 marks a speed request, and the same value is also sent as the mod query parameter.
        intent.putExtra("GetReportMod", 1);
        UserSetting userSetting = new UserSetting(context);
        intent.putExtra("GetReportUrl", userSetting.getServerAddress() + "/MasfaAPI/api/VehicleUnitReporting?vehicleunitpk=" + vehicleUnit.getVehicleUnitID() + "&from=" + speed + "&to=" + "speed&dateTime=" + getSelectedDateString() + "&mod=1");
        startService(intent);
    }

    //use for start get report from temp
    @Override
    public void startReportingWithTemp(String fromTemp, String toTemp) {
        closeKeyboard();
        progressBarManager.openProgreesDialog(context, myFont);
        Intent intent = new Intent(context, GetReportService.class);
        // Mod 2 marks a temperature request; both bounds are placed in the URL exactly as the
        // fragment passed them.
        intent.putExtra("GetReportMod", 2);
        UserSetting userSetting = new UserSetting(context);
        intent.putExtra("GetReportUrl", userSetting.getServerAddress() + "/MasfaAPI/api/VehicleUnitReporting?vehicleunitpk=" + vehicleUnit.getVehicleUnitID() + "&from=" + fromTemp + "&to=" + toTemp + "&dateTime=" + getSelectedDateString() + "&mod=2");
        startService(intent);
    }


    //use to get selected date from calendar dialog
    @Override
    public void onDateClick(IranianDate selectedDate) {
        // Only future requests use the new date; a report already shown is not refreshed.
        this.selectedDate = selectedDate;
        btnSelectDate.setText(String.valueOf(selectedDate.getYear()) + " / " + String.valueOf(selectedDate.getMonth() + " / " + String.valueOf(selectedDate.getDay())));
    }

    //use to get selected date String
    public String getSelectedDateString() {
        // Builds yyyyMMdd with month and day padded to two digits, e.g. year 1397, month 5, day 9
        // gives "13970509".
        String selectedDateStrig = String.valueOf(selectedDate.getYear());
        if (10 <= selectedDate.getMonth()) {
            selectedDateStrig += String.valueOf(selectedDate.getMonth());
        } else {
            selectedDateStrig += "0" + String.valueOf(selectedDate.getMonth());
        }
        if (10 <= selectedDate.getDay()) {
            selectedDateStrig += String.valueOf(selectedDate.getDay());
        } else {
            selectedDateStrig += "0" + String.valueOf(selectedDate.getDay());
        }
        return selectedDateStrig;
    }


    //use for get Report
    private BroadcastReceiver getReportReceiver = new BroadcastReceiver() {
        // Every reply closes the progress dialog first, whether or not it succeeded.
        @Override
        public void onReceive(Context context, Intent intent) {
            progressBarManager.closeProgressDialog();
            // When the status is false or missing, nothing is shown beyond closing the dialog.
            boolean status = intent.getBooleanExtra("GetReportStatus", false);
            String response = intent.getStringExtra("GetReportResponse");
            int mod = intent.getIntExtra("GetReportMod", 0);
            if (status) {
                try {
                    Gson gson = new Gson();
                    VehicleUnitRecord[] vehicleUnitRecords = gson.fromJson(response, VehicleUnitRecord[].class);
                    // A first record whose key is "0" means the server found nothing, so an alarm
                    // dialog is shown instead of results.
                    if (!vehicleUnitRecords[0].getVehicleUnitPk().equals("0")) {
                        loadShowReportFragment(vehicleUnitRecords, mod);
                    } else {
                        AlarmDialogFragment alarmDialogFragment = new AlarmDialogFragment(context, "گزارشی دریافت نشد");
                        alarmDialogFragment.show(getSupportFragmentManager(), "DialogShow");
                    }
                } catch (Exception e) {
                    ShowMessage showMessage = new ShowMessage(context);
                    showMessage.showToast("مشکل در برقراری ارتباط شما با سرور.");
                }
            }
        }
    };

    public void btnShowTraffic_onClick(View view) {
        // Leaves the screen the same way as the back key, which also unregisters the receiver.
        onBackPressed();
    }

    @Override
    public void okHelpClick(int selectedhelpID) {
        // Chains the help screens: OK on the report-type help (id 1) opens the date help, and OK
        // on the date help (id 2) opens the report-panel help.
        switch (selectedhelpID) {
            case 1:
                creatSelectDateHelp();
                break;
            case 2:
                creatReportPanelHelp();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Unregistering here and again in onDestroy covers both ways the screen can close.
        super.onBackPressed();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(getReportReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver goes with the screen however it ends, not only by the back key.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(getReportReceiver);
    }

    /**
     * Highlights the spinner; its id 1 is what okHelpClick uses to continue with the date help.
     */
    private void creatSelectReportTypeHelp() {

        BuildMaterialIntroView buildMaterialIntroView = new BuildMaterialIntroView(this);
        final MaterialIntroView materialIntroView = buildMaterialIntroView.makeMaterialIntriView(mSpinnerReporting, ShapeType.RECTANGLE, "با بازکردن منوی کشویی می توانید نوع گزارش گیری مورد نظر خود را انتخاب نمایید.", "spinner", "center", R.color.colorWhite, this, 1);
        Button btnOk = (Button) materialIntroView.getChildAt(0).findViewById(R.id.btnOK);
        btnOk.setText("ادامه");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                materialIntroView.dismiss();
            }
        });

    }

    /**
     * Highlights the date button; id 2 moves the sequence on to the report-panel help.
     */
    private void creatSelectDateHelp() {
        BuildMaterialIntroView buildMaterialIntroView = new BuildMaterialIntroView(this);
        final MaterialIntroView materialIntroView = buildMaterialIntroView.makeMaterialIntriView(btnSelectDate, ShapeType.RECTANGLE, "تاریخ مورد نظر خود را جهت دریافت گزارشات مربوطه از این بخش انتخاب نمایید.", "select_date", "center", R.color.colorWhite, this, 2);
        Button btnOk = (Button) materialIntroView.getChildAt(0).findViewById(R.id.btnOK);
        btnOk.setText("ادامه");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                materialIntroView.dismiss();
            }
        });

    }

    /**
     * Last help step: id 3 matches no case in okHelpClick, so the sequence stops here, and the OK
     * button keeps its default text.
     */
    private void creatReportPanelHelp() {

        BuildMaterialIntroView buildMaterialIntroView = new BuildMaterialIntroView(this);
        final MaterialIntroView materialIntroView = buildMaterialIntroView.makeMaterialIntriView(cardView, ShapeType.RECTANGLE, "با پر کردن فیلد خالی و سپش فشردن آیکون جست و جوی کنار آن لیست گزارشات برای شما نمایش داده خواهد شد.", "selected_report", "center", R.color.colorWhite, this, 3);
        Button btnOk = (Button) materialIntroView.getChildAt(0).findViewById(R.id.btnOK);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                materialIntroView.dismiss();
            }
        });

    }

}
