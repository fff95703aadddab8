/*
 * Shows a help message over a translucent dark background with one button whose text the creator
 * picks. A click on that button is reported to an OkClick listener with the id given at creation.
 * All content comes through the constructor, which also loads the font, so onCreateView only
 * copies stored values into its widgets.
 */
package com.example.masfa.masfa.help;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.masfa.masfa.R;
import com.example.masfa.masfa.interFace.OkClick;

@SuppressLint("ValidFragment")
public class HelpFragment extends Fragment {

    private String helpText;
    private String btnText;
    private OkClick caller;
    private Context context;
    private FrameLayout help;
    private int id;
    private Typeface myFont;

    private TextView mThelpText;

    private Button mBtnOK;

    public static HelpFragment newInstance(String helpText, String btnText, OkClick caller, Context context, int id) {
        return new HelpFragment(helpText, btnText, caller, context, id);
    }

    @SuppressLint("ValidFragment")
    public HelpFragment(String helpText, String btnText, OkClick caller, Context context, int id) {
        this.helpText = helpText;
        this.btnText = btnText;
        this.caller = caller;
        this.context = context;
        this.id = id;

        // Loaded in the constructor, so the context passed in must be non-null and usable at that
        // point; every view created later reuses this typeface.
        myFont = Typeface.createFromAsset(context.getAssets(),"fonts/Yekan.ttf");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_help, container, false);

        mThelpText = (TextView) view.findViewById(R.id.tHelpText);
        mThelpText.setText(helpText);

        mBtnOK = (Button) view.findViewById(R.id.btnOK);
        help = (FrameLayout) view.findViewById(R.id.fragmentHelp);
        // An alpha of 200 out of 255 makes the background about 78 percent opaque, so the content
        // underneath stays faintly visible.
        help.setBackgroundColor(Color.argb(200,53,54,62));

        mBtnOK.setText(btnText);

        //-- font setting
        mBtnOK.setTypeface(myFont);
        mThelpText.setTypeface(myFont);

        mBtnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing the stored id back lets one listener tell apart several help fragments
                // it has shown.
                caller.onOkClick(id);
            }
        });

        return view;
    }

}
