/*
 * Runs an icon picker over twenty mipmaps, ic_1 to ic_21 without ic_13. The constructor reads the
 * saved icon name and resolves it to a resource ID. onCreateView inflates select_icon_style and
 * passes it to initializeButtons, which wires every image button to one shared listener and the
 * accept button to the save step. openShowIconListAlert inflates the same layout inside an
 * AlertDialog and wires it through the same method. Both views therefore read and write the same
 * iconSelected and lastpositionIcon fields. Clicks only change iconSelected and the preview;
 * nothing is stored until accept.
 */
package com.example.masfa.masfa.Setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.masfa.masfa.R;
import com.example.masfa.masfa.interFace.HelpClick;
import com.example.masfa.masfa.utils.BuildMaterialIntroView;

/**
 * Dialog for choosing one icon from the ic_N mipmaps. The choice is held in iconSelected and is
 * written, by its name, to the default SharedPreferences under "LastPositionIconName" only when
 * accept is pressed.
 */
@SuppressLint("ValidFragment")
public class SettingFragmentTwo extends DialogFragment implements HelpClick {


    private Typeface yekan;
    private float baseFontSize, pageSize;
    private BuildMaterialIntroView buildMaterialIntroView;
    private Button mBtnShowIconList;
    private int width;
    private SharedPreferences sharedPref;
    /**
     * The pending choice, changed by every icon click; the constructor overwrites this initial
     * value.
     */
    private int iconSelected = R.mipmap.ic_1;
    /**
     * The last accepted icon, used as the preview whenever a view is wired; the constructor
     * overwrites this initial value too.
     */
    private int lastpositionIcon = R.mipmap.ic_1;
    private Context context;

    /**
     * With no saved name the default "ic_1" resolves to R.mipmap.ic_1. A saved name with no
     * matching mipmap makes getIdentifier return 0, which then fills both fields.
     */
    @SuppressLint("ValidFragment")
    public SettingFragmentTwo(Context context) {
        this.context = context;
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // The icon is stored by its mipmap name, which an update of the app keeps, and turned back
        // into the R.mipmap resource ID that setImageResource takes.
        lastpositionIcon = context.getResources().getIdentifier(
                sharedPref.getString("LastPositionIconName", "ic_1"), "mipmap", context.getPackageName());
        // The pending choice starts equal to the saved one, so accepting with no click stores the
        // same name again.
        iconSelected = lastpositionIcon;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the context passed to the constructor, not getContext, to load the font from
        // assets.
        yekan = Typeface.createFromAsset(context.getAssets(), "fonts/Yekan.ttf");
        View view = inflater.inflate(R.layout.select_icon_style, null);
        TextView header = view.findViewById(R.id.txtHeader);
        TextView mTxtSelectedIcon = view.findViewById(R.id.txtSelectedIcon);
        mTxtSelectedIcon.setTypeface(yekan);
        header.setTypeface(yekan);
        // Wires the icons, the preview and the accept button of this newly inflated view.
        initializeButtons(view);

        return view;
    }


    /**
     * Builds a second copy of the picker layout and shows it in an AlertDialog. The header and
     * selected-icon labels are sized as multiples of baseFontSize: five times for the header and
     * four times for the label. It then wires the copy with initializeButtons, so its clicks
     * change the same fields as the fragment's own view.
     */
    private void openShowIconListAlert() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.select_icon_style, null);
        TextView header = view.findViewById(R.id.txtHeader);
        TextView mTxtSelectedIcon = view.findViewById(R.id.txtSelectedIcon);
        mTxtSelectedIcon.setTextSize(baseFontSize * 4);
        mTxtSelectedIcon.setTypeface(yekan);
        header.setTextSize(baseFontSize * 5);
        header.setTypeface(yekan);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setView(view);
        // Builder.show creates and shows the dialog, so its window exists from this point and its
        // attributes can be read.
        AlertDialog dialog = alertDialogBuilder.show();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Copies the current window attributes and changes only the size to WRAP_CONTENT, so all
        // other attributes stay as they were.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.show();
        // The new size is applied after the dialog is shown, because the window attributes are set
        // only on a window that exists.
        dialog.getWindow().setAttributes(lp);
        // The accept button in this copy runs the same handler, which saves the choice and
        // dismisses this fragment.
        initializeButtons(view);
    }


    /**
     * Looks every view up inside v, so the same wiring works for the fragment's view and for the
     * alert's copy of the layout. There is no img13 button, matching the absent ic_13.
     */
    private void initializeButtons(View v) {


        ImageButton btn1 = v.findViewById(R.id.img1);
        ImageButton btn2 = v.findViewById(R.id.img2);
        ImageButton btn3 = v.findViewById(R.id.img3);
        ImageButton btn4 = v.findViewById(R.id.img4);
        ImageButton btn5 = v.findViewById(R.id.img5);
        ImageButton btn6 = v.findViewById(R.id.img6);
        ImageButton btn7 = v.findViewById(R.id.img7);
        ImageButton btn8 = v.findViewById(R.id.img8);
        ImageButton btn9 = v.findViewById(R.id.img9);
        ImageButton btn10 = v.findViewById(R.id.img10);
        ImageButton btn11 = v.findViewById(R.id.img11);
        ImageButton btn12 = v.findViewById(R.id.img12);
        ImageButton btn14 = v.findViewById(R.id.img14);
        ImageButton btn15 = v.findViewById(R.id.img15);
        ImageButton btn16 = v.findViewById(R.id.img16);
        ImageButton btn17 = v.findViewById(R.id.img17);
        ImageButton btn18 = v.findViewById(R.id.img18);
        ImageButton btn19 = v.findViewById(R.id.img19);
        ImageButton btn20 = v.findViewById(R.id.img20);
        ImageButton btn21 = v.findViewById(R.id.img21);
        Button mBtnAccept = v.findViewById(R.id.btnAccept);
        ImageView mImgSelectedIcon = v.findViewById(R.id.imgSelectedIcon);
        mBtnAccept.setTypeface(yekan);
        // The preview starts from the last accepted icon, not the pending one. A view wired after
        // unsaved clicks therefore shows the saved icon.
        mImgSelectedIcon.setImageResource(lastpositionIcon);

        // One listener serves all twenty buttons and picks the icon by the clicked view's ID. In
        // an application module R.id fields are constants, which the case labels need. An ID not
        // listed leaves both the choice and the preview as they were.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onClick(View view) {
                // Each case sets the pending icon and the preview to the mipmap with the same
                // number as the button. For example, tapping img14 sets iconSelected to
                // R.mipmap.ic_14 and shows it, and nothing is saved yet.
                switch (view.getId()) {

                    case R.id.img1:
                        iconSelected = R.mipmap.ic_1;

                        mImgSelectedIcon.setImageResource(R.mipmap.ic_1);
                        break;
                    case R.id.img2:
                        iconSelected = R.mipmap.ic_2;
                        mImgSelectedIcon.setImageResource(R.mipmap.ic_2);
                        break;
                    case R.id.img3:
                        iconSelected = R.mipmap.ic_3;
                        mImgSelectedIcon.setImageResource(R.mipmap.ic_3);
                        break;
                    case R.id.img4:
                        iconSelected = R.mipmap.ic_4;
                        mImgSelectedIcon.setImageResource(R.mipmap.ic_4);
                        break;
                    case R.id.img5:
                        iconSelected = R.mipmap.ic_5;
                        mImgSelectedIcon.setImageResource(R.mipmap.ic_5);
                        break;
                    case R.id.img6:
                        iconSelected = R.mipmap.ic_6;
                        mImgSelectedIcon.setImageResource(R.mipmap.ic_6);
                        break;
                    case R.id.img7:
                        iconSelected = R.mipmap.ic_7;
                        mImgSelectedIcon.setImageResource(R.mipmap.ic_7);
                        break;
                    case R.id.img8:
                        iconSelected = R.mipmap.ic_8;
                        mImgSelectedIcon.setImageResource(R.mipmap.ic_8);
                        break;
                    case R.id.img9:
                        iconSelected = R.mipmap.ic_9;
                        mImgSelectedIcon.setImageResource(R.mipmap.ic_9);
                        break;
                    case R.id.img10:
                        iconSelected = R.mipmap.ic_10;
                        mImgSelectedIcon.setImageResource(R.mipmap.ic_10);
                        break;

                    case R.id.img11:
                        iconSelected = R.mipmap.ic_11;

                        mImgSelectedIcon.setImageResource(R.mipmap.ic_11);
                        break;
                    case R.id.img12:
                        iconSelected = R.mipmap.ic_12;
                        mImgSelectedIcon.setImageResource(R.mipmap.ic_12);
                        break;
                    case R.id.img14:
                        iconSelected = R.mipmap.ic_14;
                        mImgSelectedIcon.setImageResource(R.mipmap.ic_14);
                        break;
                    case R.id.img15:
                        iconSelected = R.mipmap.ic_15;
                        mImgSelectedIcon.setImageResource(R.mipmap.ic_15);
                        break;
                    case R.id.img16:
                        iconSelected = R.mipmap.ic_16;
                        mImgSelectedIcon.setImageResource(R.mipmap.ic_16);
                        break;
                    case R.id.img17:
                        iconSelected = R.mipmap.ic_17;
                        mImgSelectedIcon.setImageResource(R.mipmap.ic_17);
                        break;
                    case R.id.img18:
                        iconSelected = R.mipmap.ic_18;
                        mImgSelectedIcon.setImageResource(R.mipmap.ic_18);
                        break;
                    case R.id.img19:
                        iconSelected = R.mipmap.ic_19;
                        mImgSelectedIcon.setImageResource(R.mipmap.ic_19);
                        break;
                    case R.id.img20:
                        iconSelected = R.mipmap.ic_20;

                        mImgSelectedIcon.setImageResource(R.mipmap.ic_20);
                        break;
                    case R.id.img21:
                        iconSelected = R.mipmap.ic_21;
                        mImgSelectedIcon.setImageResource(R.mipmap.ic_21);
                        break;


                }

            }
        };


        // Every image button gets the same listener instance; a button left out here would not
        // respond to clicks.
        btn1.setOnClickListener(onClickListener);
        btn2.setOnClickListener(onClickListener);
        btn3.setOnClickListener(onClickListener);
        btn4.setOnClickListener(onClickListener);
        btn5.setOnClickListener(onClickListener);
        btn6.setOnClickListener(onClickListener);
        btn7.setOnClickListener(onClickListener);
        btn8.setOnClickListener(onClickListener);
        btn9.setOnClickListener(onClickListener);
        btn10.setOnClickListener(onClickListener);
        btn11.setOnClickListener(onClickListener);
        btn12.setOnClickListener(onClickListener);
        btn14.setOnClickListener(onClickListener);
        btn15.setOnClickListener(onClickListener);
        btn16.setOnClickListener(onClickListener);
        btn17.setOnClickListener(onClickListener);
        btn18.setOnClickListener(onClickListener);
        btn19.setOnClickListener(onClickListener);
        btn20.setOnClickListener(onClickListener);
        btn21.setOnClickListener(onClickListener);

        // Saves the pending choice by resource entry name. For example, R.mipmap.ic_7 is stored as
        // "ic_7", which the constructor later turns back into the ID through getIdentifier.
        mBtnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("LastPositionIconName", getResources().getResourceEntryName(iconSelected));
                // Updating the accepted icon here keeps the preview of any view wired later in
                // step with what was saved.
                lastpositionIcon = iconSelected;
                // commit writes synchronously before the dismiss, so a new instance built right
                // after reads the new name.
                editor.commit();
                SettingFragmentTwo.this.dismiss();
            }
        });
    }


    @Override
    public void okHelpClick(int selectedhelpID) {

    }
}
