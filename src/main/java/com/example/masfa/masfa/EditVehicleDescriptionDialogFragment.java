/*
 * Shows a dialog prefilled with the current description of one vehicle from
 * MapActivity.vehicleUnits and lets the user edit it. On OK, checkText tests the length of the
 * text and returns an empty string when it is valid or an error message when it is not. A valid
 * text goes to the StartUpdateDescriptionService callback together with the vehicle index, and the
 * dialog closes. An invalid text puts the message in mTError and leaves the dialog open; Cancel
 * closes it without calling back.
 */
package com.example.masfa.masfa;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

@SuppressLint("ValidFragment")
public class EditVehicleDescriptionDialogFragment extends DialogFragment {

    /**
     * Receives the result of a successful OK: the index given to the constructor and the edited
     * text, untrimmed.
     */
    public interface StartUpdateDescriptionService{
        void startUpdateDescriptionService(int seletedVehicleIndex,String newDescription);
    }

    private StartUpdateDescriptionService caller;


    private Context context;
    private Button mBtnOk;
    private Button mBtnCancel;
    private EditText mTxtNewdescription;
    private TextView mTUpdateDescription;
    private TextView mTEnterNewDescription;
    private TextView mTError;
    private Typeface myFont;
    /**
     * Shortest accepted text; with 3, two characters are rejected and three pass.
     */
    private int MIN_LENGTH=3;
    private String oldDescription;
    private int selectedVehicle=0;

    /**
     * The context must be non-null by onCreateView, because the font is loaded from its assets
     * there, and the index must be a valid position in MapActivity.vehicleUnits.
     */
    @SuppressLint("ValidFragment")
    public EditVehicleDescriptionDialogFragment(Context context, StartUpdateDescriptionService caller,int selectedVehicle) {
        this.context = context;
        this.caller=caller;
        this.selectedVehicle=selectedVehicle;
        this.oldDescription=oldDescription;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_vehicle_description, container, false);

        myFont = Typeface.createFromAsset(context.getAssets(), "fonts/Yekan.ttf");

        mTUpdateDescription=(TextView)view.findViewById(R.id.tUpdateDescription);
        mTEnterNewDescription=(TextView)view.findViewById(R.id.tEnterNewDescription);
        mTxtNewdescription=(EditText)view.findViewById(R.id.txtNewDescription);
        mTError=(TextView)view.findViewById(R.id.tError);
        mBtnOk=(Button)view.findViewById(R.id.btnOk);
        mBtnCancel=(Button)view.findViewById(R.id.btnCancel);

        mTxtNewdescription.setText(MapActivity.vehicleUnits[selectedVehicle].getDescription());



        mTUpdateDescription.setTypeface(myFont);
        mTEnterNewDescription.setTypeface(myFont);
        mTxtNewdescription.setTypeface(myFont);
        mTError.setTypeface(myFont);
        mBtnOk.setTypeface(myFont);
        mBtnCancel.setTypeface(myFont);


        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any earlier message first, so a failed check shows only the new one.
                mTError.setText("");
                if(checkText(mTxtNewdescription.getText().toString()).isEmpty()){
                    caller.startUpdateDescriptionService(selectedVehicle,mTxtNewdescription.getText().toString());
                    dismiss();
                }
                else
                    mTError.setText(checkText(mTxtNewdescription.getText().toString()));

            }
        });

        return view;
    }

    /**
     * Checks length only: "" gives the empty-input message, "ab" gives the minimum-length message
     * built from MIN_LENGTH, and "abc" gives "", which the OK handler treats as valid. Spaces
     * count as characters.
     */
    private String checkText(String text){
        if(text.length()==0)
            return "لطفا نام مورد نظر خود را وارد نمایید.";
        else if(text.length()<MIN_LENGTH)
            return "نام وارد شده باید حداقل شامل " + String.valueOf(MIN_LENGTH)+" کاراکتر باشد";

        return "";
    }

}
