/*
 * Start screen that decides where the user goes. onCreate asks for location and storage
 * permissions one at a time; once all are held, checker runs. checker either starts
 * GetUserLoginDateService with the saved credentials or opens LoginActivity. The reply arrives
 * through a local broadcast receiver that is registered only while the activity is resumed.
 * selectAction then opens LoginActivity or MapActivity, or shows a retry button and a
 * server-access dialog. readLoginedUserData must fill userName and passWord before the request URL
 * is built.
 */
package com.example.masfa.masfa;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.ronash.pushe.Pushe;

import com.example.masfa.masfa.DialogFragments.AccessServerDeniedDialogFragment;
import com.example.masfa.masfa.DialogFragments.NetworkDialogFragment;
import com.example.masfa.masfa.interFace.OnAccessServerDialogClick;
import com.example.masfa.masfa.models.UserData;
import com.example.masfa.masfa.services.GetUserLoginDateService;
import com.example.masfa.masfa.utils.CheckNetwork;
import com.example.masfa.masfa.utils.GetMyLocation;
import com.example.masfa.masfa.utils.ShowMessage;
import com.example.masfa.masfa.utils.UserLogin;
import com.example.masfa.masfa.utils.UserSetting;
import com.google.gson.Gson;

public class LogoActivity extends AppCompatActivity implements OnAccessServerDialogClick {

    private ImageView mImgLogo;
    private Animation animation;
    private Typeface yekan;
    private UserData userData;
    private Button mBtnRetry;
    private String userName;
    private String passWord;
    private TextView mTxtProgreesDialog;
    private final Context context = this;
    private LinearLayout mLnLayoutProgressBar;
    private LinearLayout mLnLayout;
    /**
     * Milliseconds before the layout appears and checker runs when every permission was already
     * held; 3000 leaves three seconds for the logo fade.
     */
    private int DELAY_SHOW_TIME = 3000;

    /**
     * Hides the progress row first, then turns a successful, parseable reply into userData. A
     * parse failure also shows a toast, while a failed status quietly falls back to an empty
     * UserData; selectAction runs in every case.
     */
    private BroadcastReceiver getUserLoginDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context contextt, Intent intent) {
            boolean isOk = intent.getBooleanExtra("GetUserLoginDateResponseStatus", false);
            mLnLayoutProgressBar.setVisibility(View.INVISIBLE);
            if (isOk) {
                try {
                    String response = intent.getStringExtra("GetUserLoginDateResponse");
                    Gson gson = new Gson();
                    userData = gson.fromJson(response, UserData.class);
                } catch (Exception e) {
                    userData = new UserData();
                    new ShowMessage(context).showToast("مشکل در برقراری ارتباط شما با سرور.");
                }

            } else {
                userData = new UserData();
            }
            selectAction();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved fragments are not handed back: they take their callers through constructors
        // and cannot be re-created after rotation or a process restart.
        super.onCreate(null);
        setContentView(R.layout.activity_logo);
        Pushe.initialize(this,true);
        // An EXIT extra ends the process before initialize runs; System.exit does not return.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
            System.exit(0);
        }
        initialize();

        // Only the first missing permission is requested, in the order fine location (1), coarse
        // location (2), read storage (3) and write storage (4), and the rest follow from
        // onRequestPermissionsResult. Manifest here is android.Manifest, because the single-type
        // import takes precedence over this package's own Manifest class.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
        } else if (ActivityCompat.checkSelfPermission(context,Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else if (ActivityCompat.checkSelfPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
        }  else {
            // With everything already granted no result callback will come, so the layout and
            // checker are started here after the delay.
            showAfter(mLnLayout,DELAY_SHOW_TIME);
        }



    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // A permission denied with "never ask again" is not asked for again: the prompt would
        // answer at once, over and over.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                return;
            }
        }
        // Re-checks all four in the same order and requests the first one still missing, so each
        // grant leads to the next prompt; for example granting fine location (1) brings up the
        // coarse location request (2).
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                    if (ActivityCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                        // Only when all four are held is the layout shown and checker run; this
                        // path also starts location updates, which the already-granted path in
                        // onCreate does not.
                        mLnLayout.setVisibility(View.VISIBLE);
                        checker();
                        LocationManager locationManager = (LocationManager) this
                                .getSystemService(Context.LOCATION_SERVICE);

                        Criteria criteria = new Criteria();

                        criteria.setAccuracy(Criteria.ACCURACY_FINE);

                        String provider = locationManager.getBestProvider(criteria, false);
                        LocationListener locationListener = new GetMyLocation(this);

                        // A minimum time of 0 and a minimum distance of 0 hand GetMyLocation every
                        // update the chosen provider produces.
                        locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
                    }
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                }

            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }

    }
    /**
     * Routes on the key in userData: 0 opens LoginActivity, and any key other than 0 or -1 opens
     * MapActivity with the same extras LoginActivity sends. A key of -1 shows the retry button and
     * the server-access dialog, whose callbacks are goToSettingActivityClick and
     * reTryToAccessServer.
     */
    private void selectAction() {
        if (userData.getUserPk() == 0) {
            Intent i = new Intent(LogoActivity.this, LoginActivity.class);
            startActivityForResult(i, 1);
            finish();
        } else {
            if (userData.getUserPk() != -1) {
                Intent i = new Intent(LogoActivity.this, MapActivity.class);
                i.putExtra("userName", userData.getUserName());
                i.putExtra("UserPk", String.valueOf(userData.getUserPk()));
                i.putExtra("StartFrom", "loginPage");
                startActivity(i);
                finish();
            } else {
                mBtnRetry.setVisibility(View.VISIBLE);
                mLnLayoutProgressBar.setVisibility(View.INVISIBLE);
                AccessServerDeniedDialogFragment accessServerDeniedDialogFragment = new AccessServerDeniedDialogFragment(context,this);
                accessServerDeniedDialogFragment.show(getSupportFragmentManager(),"DialogShow");
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(getUserLoginDataReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The action string must match what GetUserLoginDateService broadcasts; onPause removes
        // this registration.
        LocalBroadcastManager.getInstance(this).registerReceiver(getUserLoginDataReceiver,
                new IntentFilter("GetUserLoginDateReceiver"));
    }

    public void initialize() {
        yekan = Typeface.createFromAsset(getAssets(), "fonts/Yekan.ttf");
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade);
        mImgLogo = (ImageView) findViewById(R.id.imgLogo);
        mBtnRetry = (Button) findViewById(R.id.btnReTry);
        mLnLayout = (LinearLayout) findViewById(R.id.lnLayout);
        // The layout stays hidden until showAfter or the permission result shows it, and the retry
        // button stays gone until a failure brings it back.
        mLnLayout.setVisibility(View.INVISIBLE);
        mBtnRetry.setTypeface(yekan);
        mBtnRetry.setVisibility(View.GONE);
        mImgLogo.startAnimation(animation);
        mTxtProgreesDialog = (TextView) findViewById(R.id.txtProgreesDialog);
        mTxtProgreesDialog.setTypeface(yekan);
        mLnLayoutProgressBar = (LinearLayout) findViewById(R.id.lnLayoutProgressBar);
        mLnLayoutProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns true only when both the saved user ID and the saved password are non-empty; only
     * then are they copied into the fields getGetUserLoginDataUrl reads.
     */
    public boolean readLoginedUserData() {
        UserLogin userLogin = new UserLogin(context);
        if (!userLogin.getLogindata().getUserID().equals("") && !userLogin.getLogindata().getPassword().equals("")) {
            userName = userLogin.getLogindata().getUserID();
            passWord = userLogin.getLogindata().getPassword();
            return true;
        } else {
            return false;
        }
    }

    public void btnReTry_OnClick(View view) {
        checker();
    }

    /**
     * Shared entry for the first start, the retry button and the dialog's retry. With no network
     * it shows the retry button and the network dialog. With saved credentials it sends the
     * request and shows the progress row. Otherwise it opens LoginActivity and finishes this
     * screen.
     */
    public void checker() {
        if (!CheckNetwork.isNetworkConnected(context)) {
            mBtnRetry.setVisibility(View.VISIBLE);
            NetworkDialogFragment networkDialogFragment = new NetworkDialogFragment(this);
            networkDialogFragment.show(getFragmentManager(), "DialogShow");
        } else {
            if (readLoginedUserData()) {
                startGetUserLoginDataService();
                mLnLayoutProgressBar.setVisibility(View.VISIBLE);
            } else {
                Intent i = new Intent(LogoActivity.this, LoginActivity.class);
                startActivityForResult(i, 1);
                finish();
            }
        }
    }

    private void startGetUserLoginDataService() {
        Intent myIntent = new Intent(this, GetUserLoginDateService.class);
        myIntent.putExtra("UrlAddress", getGetUserLoginDataUrl());
        startService(myIntent);
    }

    /**
     * Same URL layout as the login screen; Uri.encode keeps characters such as spaces or '&' in
     * the saved credentials from splitting the query.
     */
    public String getGetUserLoginDataUrl() {
        UserSetting userSetting = new UserSetting(context);
        String url = userSetting.getServerAddress() + "/MasfaAPI/api/user?userid=" + Uri.encode(userName) +
                "&password=" + Uri.encode(passWord) + "&key=YOUR_API_KEY";


        return url;
    }


    /**
     * Runs once after time milliseconds on the looper of the thread that calls it; for example
     * 3000 shows the view and calls checker three seconds later.
     */
    public void showAfter(final View view, int time) {
        final Handler handler = new Handler();

        new Handler().postDelayed(new Runnable() {
            public void run() {
                view.setVisibility(View.VISIBLE);
                checker();
                handler.removeCallbacksAndMessages(null);
            }
        }, time);
    }

    /**
     * Back ends the whole process instead of returning to an earlier screen.
     */
    @Override
    public void onBackPressed() {
        finish();
        System.exit(0);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(getUserLoginDataReceiver);
    }

    /**
     * Opens settings with StartFrom set to logo, where LoginActivity sends login.
     */
    @Override
    public void goToSettingActivityClick() {
        Intent intent = new Intent(this, SettingActivity.class);
        intent.putExtra("StartFrom", "logo");
        startActivity(intent);
    }

    /**
     * Retrying repeats the whole checker flow, including the network check.
     */
    @Override
    public void reTryToAccessServer() {
        checker();
    }
}
