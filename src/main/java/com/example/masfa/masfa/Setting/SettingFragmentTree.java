/*
 * Shows a dialog where the user changes a password, showing the user ID and name from the UserData
 * given to the constructor. Pressing OK runs checkData; an empty result dismisses the dialog and
 * passes the new password to the SettingChangeClick caller. Any other result is the text of the
 * first failed check, which is shown in the error label. That label is hidden until a check fails.
 */
package com.example.masfa.masfa.Setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.masfa.masfa.R;
import com.example.masfa.masfa.interFace.SettingChangeClick;
import com.example.masfa.masfa.models.UserData;
import com.example.masfa.masfa.utils.BuildMaterialIntroView;

@SuppressLint("ValidFragment")
public class SettingFragmentTree extends DialogFragment {

    private Typeface myFont;
    private TextView mTUserNameText, mTUserName, mTUserID, mTUserIDText, mTOldPassword, mTPassword, mTRePassword, mTHeader, mTError;
    private EditText mTxtOldPassword, mTxtPassword, mTxtRePassword;
    private Button mBtnOk;
    private Context context;
    private SettingChangeClick caller;
    private UserData userData;
    private BuildMaterialIntroView buildMaterialIntroView;

    /**
     * The font is loaded from the passed context because the fragment has no context of its own
     * until it is attached.
     */
    @SuppressLint("ValidFragment")
    public SettingFragmentTree(Context context, Activity activity, UserData userData, SettingChangeClick caller) {

        myFont = Typeface.createFromAsset(context.getAssets(), "fonts/Yekan.ttf");
        buildMaterialIntroView = new BuildMaterialIntroView(activity);
        this.caller = caller;
        this.context = context;
        this.userData = userData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_tree, container, false);

        mTHeader = (TextView) view.findViewById(R.id.tHeader);
        mTUserNameText = (TextView) view.findViewById(R.id.tUserNameText);
        mTUserName = (TextView) view.findViewById(R.id.tUserName);
        mTUserID = (TextView) view.findViewById(R.id.tUserID);
        mTUserIDText = (TextView) view.findViewById(R.id.tUserIDText);
        mTOldPassword = (TextView) view.findViewById(R.id.tOldPassword);
        mTxtOldPassword = (EditText) view.findViewById(R.id.txtOldPassword);
        mTPassword = (TextView) view.findViewById(R.id.tPassword);
        mTxtPassword = (EditText) view.findViewById(R.id.txtPassword);
        mTRePassword = (TextView) view.findViewById(R.id.tRePassword);
        mTxtRePassword = (EditText) view.findViewById(R.id.txtRePassword);
        mBtnOk = (Button) view.findViewById(R.id.btnOk);
        mTError = (TextView) view.findViewById(R.id.tError);

        mTHeader.setTypeface(myFont);
        mTUserNameText.setTypeface(myFont);
        mTUserName.setTypeface(myFont);
        mTUserID.setTypeface(myFont);
        mTUserIDText.setTypeface(myFont);
        mTOldPassword.setTypeface(myFont);
        mTxtOldPassword.setTypeface(myFont);
        mTPassword.setTypeface(myFont);
        mTxtPassword.setTypeface(myFont);
        mTRePassword.setTypeface(myFont);
        mTxtRePassword.setTypeface(myFont);
        mBtnOk.setTypeface(myFont);
        mTError.setTypeface(myFont);
        // Hidden at first so no error space shows until OK has failed once.
        mTError.setVisibility(View.GONE);


        mTUserID.setText(userData.getUserID());
        mTUserName.setText(userData.getUserName());


        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String error=checkData();
                 // An empty string is the only success value of checkData; any message means a
                 // rule failed.
                 if (error.isEmpty()){
                     SettingFragmentTree.this.dismiss();
                     // The caller gets the new-password field; by now it equals the repeat field,
                     // since checkData compared them.
                     caller.okUserDataChange(mTxtPassword.getText().toString());
                 }else{
                     mTError.setVisibility(View.VISIBLE);
                     mTError.setText(error);
                 }
            }
        });

        return view;
    }

    /**
     * Returns the message of the first rule that fails, in this order: old password empty, new
     * password empty, old password different from userData's, new and repeat different. It returns
     * an empty string when all pass. Example: correct old password, new "abc", repeat "abd" fails
     * only the last rule and returns its message.
     */
    public String checkData(){
        String error="";

        if(mTxtOldPassword.getText().toString().isEmpty())
             return  "فیلد رمز قبلی خالی است";

        if(mTxtPassword.getText().toString().isEmpty())
            return  "فیلد رمز خالی است.";

        // An exact, case-sensitive match against the password held in userData.
        if(! userData.getPassword().equals(mTxtOldPassword.getText().toString()))
            return "رمز قبلی خود را به درستی وارد نمایید.";

        // The new field is already known to be non-empty here, so an empty repeat field always
        // fails this rule.
        if(! mTxtPassword.getText().toString().equals(mTxtRePassword.getText().toString()))
            return "رمز های وارد شده هم خوانی ندارند.";

        return error;

    }
}
