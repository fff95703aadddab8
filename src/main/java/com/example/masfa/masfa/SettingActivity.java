/*
 * Settings screen with three buttons, each opening a dialog for the server address, the
 * last-position icon or the account data. A password change starts in okUserDataChange, which
 * opens a progress dialog and starts UpdateUserDataService with a URL carrying the user pk and the
 * encoded password. The result comes back as a local broadcast on "UpdateUserDataReceiver"; the
 * receiver closes the dialog and, on success, saves the new password. The receiver listens only
 * between onResume and onPause. On create, a chain of intro help overlays starts at the
 * server-address button, and okHelpClick moves it on to the next button.
 */
package com.example.masfa.masfa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import co.mobiwise.materialintro.shape.ShapeType;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.example.masfa.masfa.Setting.SettingFragmentOne;
import com.example.masfa.masfa.Setting.SettingFragmentTree;
import com.example.masfa.masfa.Setting.SettingFragmentTwo;
import com.example.masfa.masfa.interFace.HelpClick;
import com.example.masfa.masfa.interFace.SettingChangeClick;
import com.example.masfa.masfa.services.UpdateUserDataService;
import com.example.masfa.masfa.utils.BuildMaterialIntroView;
import com.example.masfa.masfa.utils.ProgressBarManager;
import com.example.masfa.masfa.utils.ShowMessage;
import com.example.masfa.masfa.utils.UserLogin;
import com.example.masfa.masfa.utils.UserSetting;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SettingActivity extends AppCompatActivity implements SettingChangeClick, HelpClick {

    private Context context = this;
    private TextView mTHeader;
    private Button mBtnChangeServerAddres, mBtnSelectLastPositionIcon, mBtnEditUserAccount;
    private Typeface myFont;
    private ProgressBarManager progressBarManager;
    /**
     * Handles the update result. A false status, which is also the default when the extra is
     * absent, shows the response text. A true status saves the password carried by the broadcast
     * into UserLogin. The progress dialog is closed first in both cases, so it does not stay open
     * once a result arrives.
     */
    private BroadcastReceiver updateUserDataServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean status = intent.getBooleanExtra("UpdateUserDataStatus", false);
            String response = intent.getStringExtra("UpdateUserDataResponse");
            progressBarManager.closeProgressDialog();
            if (status) {
                try {
                    Toast.makeText(SettingActivity.this, "رمز شما با موفقیت تغییر یافت.", Toast.LENGTH_LONG).show();
                    UserLogin userLogin = new UserLogin(SettingActivity.this);
                    userLogin.setPassWord(intent.getStringExtra("UpdateUserDataPassword"));
                } catch (Exception e) {
                    new ShowMessage(context).showToast("مشکل در برقراری ارتباط شما با سرور.");
                }
            } else {
                Toast.makeText(SettingActivity.this, response, Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved fragments are not handed back: they take their callers through constructors
        // and cannot be re-created after rotation or a process restart.
        super.onCreate(null);
        setContentView(R.layout.activity_setting);

        // An intent with EXIT set to true finishes the activity and ends the process; System.exit
        // does not return, so nothing below runs in that case.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
            System.exit(0);
        }

        progressBarManager = new ProgressBarManager();

        mTHeader = (TextView) findViewById(R.id.mHeader);
        mBtnChangeServerAddres = (Button) findViewById(R.id.btnChangeServerAddres);
        mBtnSelectLastPositionIcon = (Button) findViewById(R.id.btnSelectLastPositionIcon);
        mBtnEditUserAccount = (Button) findViewById(R.id.btnEditUserAccount);

        // One typeface from the app assets is shared by the header, the three buttons and the
        // progress dialog.
        myFont = Typeface.createFromAsset(context.getAssets(), "fonts/Yekan.ttf");
        mTHeader.setTypeface(myFont);
        mBtnChangeServerAddres.setTypeface(myFont);
        mBtnSelectLastPositionIcon.setTypeface(myFont);
        mBtnEditUserAccount.setTypeface(myFont);
        // Must run after the findViewById calls, because the overlay is anchored to
        // mBtnChangeServerAddres.
        creatChangeServerAddressHelp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so a result broadcast while the activity is
        // paused does not reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateUserDataServiceReceiver,
                new IntentFilter("UpdateUserDataReceiver"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateUserDataServiceReceiver);
    }

    /**
     * Public with a single View parameter, the form that layout onClick attributes require; each
     * of the three handlers shows its dialog under the tag "DialogShow".
     */
    public void btnChangeServerAddress_onClick(View v) {
        // The activity is passed as the callback, and its okServerAddressChange does nothing.
        SettingFragmentOne dialogFragment = new SettingFragmentOne(true, this);
        dialogFragment.show(getSupportFragmentManager(), "DialogShow");
    }

    public void btnSelectLastPositionIcon_onClick(View v) {
        SettingFragmentTwo dialogFragment = new SettingFragmentTwo(context);
        dialogFragment.show(getSupportFragmentManager(), "DialogShow");
    }

    public void btnEditUserAccount_onClick(View v) {
        UserLogin userLogin = new UserLogin(context);
        // Gets the activity both as context and as callback, plus the current login data;
        // okUserDataChange below is the callback that starts the password update.
        SettingFragmentTree dialogFragment = new SettingFragmentTree(context, this, userLogin.getLogindata(), this);
        dialogFragment.show(getSupportFragmentManager(), "DialogShow");

    }

    @Override
    public void okServerAddressChange() {
        // do nothing here
    }

    @Override
    public void okLastPositionIconChange() {
        // do nothing here
    }

    @Override
    public void okUserDataChange(String password) {
        // The dialog must be open before the service starts, since the receiver closes it when the
        // result arrives.
        progressBarManager.openProgreesDialog(context, myFont);
        startUpdateUserDataService(password);
    }

    private void startUpdateUserDataService(String password) {
        Intent intent = new Intent(context, UpdateUserDataService.class);
        intent.putExtra("UpdateUserDataUrlAddress", getUpdateUserDataServiceUrl(password));
        // The plain password is sent alongside the URL; the receiver reads an extra of the same
        // name from the result broadcast to save it.
        intent.putExtra("UpdateUserDataPassword", password);
        startService(intent);
    }

    /**
     * Builds serverAddress + "/MasfaAPI/api/user?userpk=<pk>&password=<encoded>". For example, pk
     * 7 and password "a b&c" give ".../MasfaAPI/api/user?userpk=7&password=a+b%26c".
     */
    private String getUpdateUserDataServiceUrl(String password) {
        UserSetting userSetting = new UserSetting(context);
        UserLogin userLogin = new UserLogin(context);
        // the password goes into the query string, so it has to be encoded
        String encodedPassword = password;
        // A null password skips encoding, stays null and is appended as the text "null".
        if (password != null) {
            try {
                encodedPassword = URLEncoder.encode(password, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                encodedPassword = password;
            }
        }
        String url = userSetting.getServerAddress() + "/MasfaAPI/api/user?" + "userpk=" + String
                .valueOf(userLogin.getLogindata().getUserPk())
                + "&" + "password=" + encodedPassword;

        return url;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also unregisters on back; LocalBroadcastManager returns quietly for a receiver that is
        // no longer registered, so the later onPause call does not fail.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateUserDataServiceReceiver);
    }

    private void creatChangeServerAddressHelp() {
        BuildMaterialIntroView buildMaterialIntroView = new BuildMaterialIntroView(this);
        // The numbers 1, 2 and 3 passed last by the three help builders line up with okHelpClick,
        // where 1 opens the icon help and 2 opens the account help.
        final MaterialIntroView materialIntroView = buildMaterialIntroView.makeMaterialIntriView(
                mBtnChangeServerAddres, ShapeType.RECTANGLE,
                "در این بخش شما می توانید آدرس سروری را که برنامه به آن دسترسی دارد تغییر دهید.", "change_server_address", "center",
                R.color.colorWhite, this, 1);
        // The overlay's first child holds the OK button; relabelling it and setting this listener
        // replaces whatever click handler the builder gave it.
        Button btnOk = (Button) materialIntroView.getChildAt(0).findViewById(R.id.btnOK);
        btnOk.setText("ادامه");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialIntroView.dismiss();
            }
        });
    }

    private void creatChangeLastPositionIconHelp() {
        BuildMaterialIntroView buildMaterialIntroView = new BuildMaterialIntroView(this);
        final MaterialIntroView materialIntroView = buildMaterialIntroView.makeMaterialIntriView(
                mBtnSelectLastPositionIcon, ShapeType.RECTANGLE,
                "در این بخش شما می توانید ایکونی را که اخرین موقعیت متحرک را روی نقشه نمایش می دهد تغییر دهید."
                , "change_icon", "center",
                R.color.colorWhite, this, 2);
        Button btnOk = (Button) materialIntroView.getChildAt(0).findViewById(R.id.btnOK);
        btnOk.setText("ادامه");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialIntroView.dismiss();
            }
        });

    }

    private void creatEditUserAccountHelp() {
        BuildMaterialIntroView buildMaterialIntroView = new BuildMaterialIntroView(this);
        final MaterialIntroView materialIntroView = buildMaterialIntroView.makeMaterialIntriView(
                mBtnEditUserAccount, ShapeType.RECTANGLE,
                "در این بخش شما می توانید اطلاعات حساب خود را اصلاح نمایید."
                , "edit_user_account", "center",
                R.color.colorWhite, this, 3);
        Button btnOk = (Button) materialIntroView.getChildAt(0).findViewById(R.id.btnOK);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialIntroView.dismiss();
            }
        });

    }

    @Override
    public void okHelpClick(int selectedhelpID) {
        // Ids 1 and 2 move on to the icon and account help. The value 3, the account help's own
        // number, and any other value match no case, so the chain stops there.
        switch (selectedhelpID) {
            case 1:
                creatChangeLastPositionIconHelp();
                break;
            case 2:
                creatEditUserAccountHelp();
        }

    }
}
