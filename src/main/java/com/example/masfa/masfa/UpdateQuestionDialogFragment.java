/*
 * Dialog asking the user to fetch a newer app version described by an Update. A forced update
 * hides the cancel button and uses the non-optional wording, so OK is the only way out. OK hands
 * the Update to the caller's startUpdateAppService and then dismisses the dialog.
 */
package com.example.masfa.masfa;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.masfa.masfa.models.Update;

/**
 * A simple {@link Fragment} subclass.
 */
public class UpdateQuestionDialogFragment extends DialogFragment {

    private StartUpdateAppService caller;
    private Update update;
    private Context context;
    private String downloadLink;
    private TextView mTAlert;
    private Button mBtnCancel, mBtnOk;
    private Typeface myFont;

    /**
     * Everything arrives through this constructor rather than an arguments Bundle, so only the
     * instance built here has its update, caller and context.
     */
    public UpdateQuestionDialogFragment(Update update, StartUpdateAppService caller, Context context) {
        this.update = update;
        this.caller = caller;
        this.context = context;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_update_question_dialog, container, false);

        // The font comes from the context given to the constructor, which must be non-null before
        // the view is created.
        myFont = Typeface.createFromAsset(context.getAssets(), "fonts/Yekan.ttf");


        mTAlert = (TextView) v.findViewById(R.id.tQuestion);
        mBtnOk = (Button) v.findViewById(R.id.btnOk);
        mBtnCancel = (Button) v.findViewById(R.id.btnCancel);

        mTAlert.setTypeface(myFont);
        mBtnOk.setTypeface(myFont);
        mBtnCancel.setTypeface(myFont);

        if (update.getForceUpdate()) {
            mBtnCancel.setVisibility(View.GONE);
        }

        if (update.getForceUpdate()) {
            mTAlert.setText("نسخه ی جدیدی از برنامه موجود می باشد، لطفا آخرین نسخه را دریافت نمایید.");
        } else {
            mTAlert.setText("نسخه ی جدیدی از برنامه موجود می باشد، آیا مایل به دریافت آخرین نسخه هستید؟");
        }


        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                caller.startUpdateAppService(update);
                dismiss();
            }
        });

        return v;
    }

    /**
     * Callback implemented by whoever shows the dialog; it receives the same Update the dialog was
     * built with.
     */
    public interface StartUpdateAppService {
        void startUpdateAppService(Update update);
    }
}
