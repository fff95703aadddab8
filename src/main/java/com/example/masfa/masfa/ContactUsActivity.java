/*
 * Shows a contact screen: sets the layout, looks up its text and image views, fills in the address
 * text and applies a bundled font to the text views. Each public onClick method starts one intent:
 * a dial intent for the phone row, and ACTION_VIEW intents for the channel, support, Instagram and
 * website rows. Each catches ActivityNotFoundException, so a missing handler app does not crash
 * the screen, but the feedback differs from handler to handler.
 */
package com.example.masfa.masfa;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class ContactUsActivity extends AppCompatActivity {
    private Typeface yekan;

    private TextView mTxtContactUs;
    private TextView mTxtContactMasfa;
    private TextView mTxtMasfaCanal;
    private TextView mTxtMasfaTelegram;
    private TextView mTxtMasfaInstagram;
    private TextView mTxtAddress;
    private TextView mTxtMasfaSite;

    private ImageView mImgMasfa;
    private ImageView mImgContactMasfa;
    private ImageView mImgMasfaCanal;
    private ImageView mImgMasfaTelegram;
    private ImageView mImgMasfaInstagram;
    private ImageView mImgMasfaSite;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        initialize();
    }

    /**
     * Runs from onCreate after setContentView, since the lookups below search the layout that call
     * inflates. A view missing from it comes back null, and the setText or setTypeface call on it
     * would throw.
     */
    public void initialize() {
        yekan=Typeface.createFromAsset(getAssets(), "fonts/Yekan.ttf");

        mTxtContactUs = (TextView) findViewById(R.id.txtContactUs);
        mTxtContactMasfa = (TextView) findViewById(R.id.txtContactMasfa);
        mTxtMasfaCanal = (TextView) findViewById(R.id.txtMasfaCanal);
        mTxtMasfaTelegram = (TextView) findViewById(R.id.txtMasfaTelegram);
        mTxtMasfaInstagram =(TextView) findViewById(R.id.txtMasfaInstagram);
        mTxtAddress = (TextView) findViewById(R.id.txtAddress);
        mTxtMasfaSite = (TextView) findViewById(R.id.txtMasfaSite);
        mImgMasfa = (ImageView) findViewById(R.id.imgMasfa);
        mImgContactMasfa = (ImageView) findViewById(R.id.imgContactMasfa);
        mImgMasfaCanal = (ImageView) findViewById(R.id.imgMasfaCanal);
        mImgMasfaTelegram = (ImageView) findViewById(R.id.imgMasfaTelegram);
        mImgMasfaInstagram = (ImageView) findViewById(R.id.imgMasfaInstagram);
        mImgMasfaSite = (ImageView) findViewById(R.id.imgMasfaSite);

        // The address and email lines end in blank lines, leaving space below the text.
        mTxtAddress.setText("آدرس : شهر نمونه ، خیابان نمونه ، پلاک ۱\n\n" +
                "پست الکترونیکی : info @ company . example\n\n");


        // Only the TextViews get the font; the ImageView fields are looked up but not changed
        // here.
        mTxtAddress.setTypeface(yekan);
        mTxtContactUs.setTypeface(yekan);
        mTxtContactMasfa.setTypeface(yekan);
        mTxtMasfaCanal.setTypeface(yekan);
        mTxtMasfaTelegram.setTypeface(yekan);
        mTxtMasfaInstagram.setTypeface(yekan);
        mTxtMasfaSite.setTypeface(yekan);




    }

    /**
     * ACTION_DIAL opens a dialer rather than placing a call, so it needs no call permission. A
     * failure shows the exception's own text instead of the fixed message the other handlers use.
     */
    public void layoutContactMasfa_onClick(View view) {
        try {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse(""));
            startActivity(callIntent);
        } catch (ActivityNotFoundException activityException) {
            Toast.makeText(this, activityException.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Unlike the other handlers, a failure here is only printed to the log, and the user sees no
     * toast.
     */
    public void layoutMasfaCanal_onClick(View view) {
        try {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.tlgrm.me/example_channel"));
            startActivity(myIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same pattern as the website and Instagram handlers: open the URL with
     * ACTION_VIEW, or show a long toast when no app can handle it.
     */
    public void layoutMAsfaTelegram_onClick(View view) {
        try {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.tlgrm.me/example_support"));
            startActivity(myIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No application can handle this request."
                    + " Please install a webbrowser", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    public void layoutMasfaInstagram_onClick(View view) {
        try {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.instagram.com/example_company"));
            startActivity(myIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No application can handle this request."
                    + " Please install a webbrowser", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    public void layoutMasfaSite_onClick(View view) {
        try {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company.example"));
            startActivity(myIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No application can handle this request."
                    + " Please install a webbrowser", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
