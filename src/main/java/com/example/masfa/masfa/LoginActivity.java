/*
 * Signs a user in against the server. clickBtnEnter checks for an active network and two non-empty
 * fields, copies them into userName and passWord, opens a progress dialog and starts
 * GetUserLoginDateService with a URL built from the saved server address. The reply comes back as
 * a local broadcast, which getUserLoginDataReceiver parses into userData. selectAction then either
 * shows an error or saves the login and opens MapActivity. The credential fields must stay set
 * until the reply, because saveUserLoginedData reads the password again.
 */
package com.example.masfa.masfa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.shape.ShapeType;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.example.masfa.masfa.DialogFragments.NetworkDialogFragment;
import com.example.masfa.masfa.interFace.HelpClick;
import com.example.masfa.masfa.models.UserData;
import com.example.masfa.masfa.services.GetUserLoginDateService;
import com.example.masfa.masfa.utils.BuildMaterialIntroView;
import com.example.masfa.masfa.utils.ProgressBarManager;
import com.example.masfa.masfa.utils.UserLogin;
import com.example.masfa.masfa.utils.UserSetting;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;

public class LoginActivity extends AppCompatActivity implements HelpClick {

    private Button enter;
    private EditText edtUserName;
    private EditText edtPassword;
    private TextView errorTxt;
    /**
     * Filled from the input fields on each Enter click; getGetUserLoginDataUrl reads both, and
     * saveUserLoginedData reads the password again after the reply arrives.
     */
    private String userName;
    private String passWord;

    private Typeface yekan;
    private ProgressBarManager progressBarManager;
    private final Context context = this;

    /**
     * Result of the latest request, read by selectAction; it is replaced by a fresh UserData
     * whenever the reply failed or could not be parsed.
     */
    private UserData userData;
    private GoogleApiClient client;
    private Button mBtnSetting;
    private TextView mTxtAppInfo2;
    private TextView mTxtAppInfo;
    private LinearLayout mLytLoginData;

    /**
     * Closes the progress dialog first in every case, so it never stays open after a reply. A
     * successful status with a parseable JSON body becomes userData; anything else becomes an
     * empty UserData, and selectAction always runs.
     */
    private BroadcastReceiver getUserLoginDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context contextt, Intent intent) {
            boolean isOk = intent.getBooleanExtra("GetUserLoginDateResponseStatus", false);
            progressBarManager.closeProgressDialog();
            if (isOk) {
                try {
                    String response = intent.getStringExtra("GetUserLoginDateResponse");
                    Gson gson = new Gson();
                    userData = gson.fromJson(response, UserData.class);

                } catch (Exception e) {
                    userData = new UserData();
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
        setContentView(R.layout.activity_login);
        userData = new UserData();
        // An EXIT extra ends the whole process; System.exit does not return, so initialize and the
        // network check are not reached in that case.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
            System.exit(0);
        }
        initialize();
        if (!isNetworkConnected()) {
            NetworkDialogFragment networkDialogFragment = new NetworkDialogFragment(context);
            networkDialogFragment.show(getFragmentManager(), "DialogShow");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The action string must match what GetUserLoginDateService broadcasts; because it is
        // unregistered in onPause, a reply sent while the activity is paused does not reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(getUserLoginDataReceiver,
                new IntentFilter("GetUserLoginDateReceiver"));

    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(getUserLoginDataReceiver);
    }

    /**
     * Routes on the key in userData. A key of 0 shows the wrong-credentials message and -1 shows
     * the no-server-access message. Any other value saves the login and opens MapActivity with the
     * user name, the key as a string and StartFrom set to loginPage.
     */
    private void selectAction() {
        if (userData.getUserPk() == 0) {
            errorTxt.setText("نام کاربری یا کلمه ی عبور نادرست است.");
        } else {
            if (userData.getUserPk() != -1) {
                saveUserLoginedData();
                Intent i = new Intent(this, MapActivity.class);
                i.putExtra("userName", userData.getUserName());
                i.putExtra("UserPk",String.valueOf((userData.getUserPk())));
                i.putExtra("StartFrom", "loginPage");
                startActivity(i);
                finish();
            } else {
                errorTxt.setText("دسترسی شما به سرور مقدر نمی باشد.");
            }
        }

    }

    public void initialize() {
        progressBarManager = new ProgressBarManager();
        yekan = Typeface.createFromAsset(getAssets(), "fonts/Yekan.ttf");
        edtUserName = (EditText) findViewById(R.id.edtUserName);
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        mBtnSetting = (Button) findViewById(R.id.btnSetting);
        errorTxt = (TextView) findViewById(R.id.txtError);
        mTxtAppInfo = (TextView) findViewById(R.id.txtAppInfo);
        mTxtAppInfo2 = (TextView) findViewById(R.id.txtAppInfo2);
        enter = (Button) findViewById(R.id.btnEnter);
        mLytLoginData = (LinearLayout) findViewById(R.id.lytUserLogin);
        errorTxt.setTypeface(yekan);
        enter.setTypeface(yekan);
        mTxtAppInfo.setTypeface(yekan);
        mTxtAppInfo2.setTypeface(yekan);
        mBtnSetting.setTypeface(yekan);
        mBtnSetting.setPaintFlags(mBtnSetting.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        BuildMaterialIntroView buildMaterialIntroView = new BuildMaterialIntroView(this);
        // Builds the intro overlay around the login fields; its OK button is looked up in the
        // overlay's own root view, not in the activity layout, and dismisses the overlay.
        final MaterialIntroView materialIntroView = buildMaterialIntroView.makeMaterialIntriView(
                        mLytLoginData,
                        ShapeType.RECTANGLE,
                        "جهت ورود به برنامه لازم است نام کاربری و رمز عبور خود را در کادرهای مشخص شده وارد نمایید و سپس دکمه ی ورود را فشار دهید."
                ,"username","bottom",R.color.colorWhite,this,1);
        Button btnOk = (Button) materialIntroView.getRootView().findViewById(R.id.btnOK);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                materialIntroView.dismiss();

            }
        });

    }

    public boolean isFirstLogin() {
        UserLogin userLogin = new UserLogin(context);
        return userLogin.isFirstLogin();
    }

    /**
     * Enter-button handler: with no active network it shows the network dialog and sends nothing,
     * with either field empty it shows the fill-in message, and only with both filled does it
     * start a request.
     */
    public void clickBtnEnter(View view) {
        if (isNetworkConnected()) {
            if (edtUserName.getText().length() != 0 && edtPassword.getText().length() != 0) {


                userName = edtUserName.getText().toString();

                passWord = edtPassword.getText().toString();
                // The dialog stays open until the receiver closes it when the reply arrives.
                progressBarManager.openProgreesDialog(this, yekan);
                startGetUserLoginDataService();
            } else {
                errorTxt.setText("لطفا نام کاربری و رمز عبور را وارد نمایید.");
            }
        } else {
            NetworkDialogFragment networkDialogFragment = new NetworkDialogFragment(context);
            networkDialogFragment.show(getFragmentManager(), "DialogShow");
        }
    }

    private void startGetUserLoginDataService() {
        Intent myIntent = new Intent(this, GetUserLoginDateService.class);
        myIntent.putExtra("UrlAddress", getGetUserLoginDataUrl());
        startService(myIntent);
    }

    /**
     * Both credentials go through Uri.encode so spaces or '&' cannot split the query; for example
     * user 'a b' and password 'x&y' become 'a%20b' and 'x%26y'.
     */
    public String getGetUserLoginDataUrl() {
        UserSetting userSetting = new UserSetting(context);
        String url = userSetting.getServerAddress() + "/MasfaAPI/api/user?userid=" + Uri.encode(userName) +
                "&password=" + Uri.encode(passWord) + "&key=YOUR_API_KEY";


        return url;
    }

    public void btnClickGoToSetting(View view) {
        Intent intent = new Intent(this, SettingActivity.class);
        intent.putExtra("StartFrom", "login");
        startActivity(intent);
    }

    /**
     * True when any network is active; this does not show that the server itself can be reached.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * The typed password is put into userData before it is handed to UserLogin, and LogoActivity
     * later reads the saved user ID and password back to sign in without this screen.
     */
    public void saveUserLoginedData() {
        UserLogin userLogin = new UserLogin(context);
        userData.setPassword(passWord);
        userLogin.setLoginData(userData);
    }

    @Override
    public void okHelpClick(int selectedhelpID) {

    }
}
