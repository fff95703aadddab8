/*
 * Shows an about screen with the app's version name, two blocks of right-to-left Persian text in
 * WebViews using a bundled font, and buttons that open external pages. onCreate sets the layout
 * and then calls initialize, which must run after setContentView because every findViewById lookup
 * searches that layout. The font size in both WebViews is scaled from the screen's physical width,
 * and getHtmlData wraps each text in a page that loads the same font from assets. Each button
 * handler launches an ACTION_VIEW intent and shows a toast if no app can open it.
 */
package com.example.masfa.masfa;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class AboutUsActivity extends AppCompatActivity {
    private Typeface yekan;
    private TextView mTxtContactUs;
    private TextView mTxtVersion;
    private TextView mTxtContact;
    private TextView mTxtAbautUs;
    /**
     * Both "text" fields here are WebViews, not TextViews, so their content is HTML loaded through
     * loadDataWithBaseURL.
     */
    private WebView mTxtAboutUsText;
    private WebView mTxtAboutUsText2;
    private ImageButton mBtnInstagram;
    private ImageButton mBtnPhon;
    private ImageButton mBtnTelegram;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        initialize();
    }

    public void initialize() {

        yekan=Typeface.createFromAsset(getAssets(), "fonts/Yekan.ttf");

        mBtnInstagram=(ImageButton)findViewById(R.id.btnInstagram);
        mBtnPhon=(ImageButton)findViewById(R.id.btnPhon);
        mBtnTelegram=(ImageButton)findViewById(R.id.btnTelegram);
        mTxtAboutUsText = (WebView) findViewById(R.id.txtAboutUsText);
        mTxtAboutUsText2 = (WebView) findViewById(R.id.txtAboutUsText2);
        mTxtContactUs = (TextView) findViewById(R.id.txtContactUs);
        mTxtVersion = (TextView) findViewById(R.id.txtVersion);
        mTxtContact=(TextView) findViewById(R.id.txtContact);
        mTxtAbautUs=(TextView) findViewById(R.id.txtAbautUs);

        mTxtVersion.setTypeface(yekan);
        mTxtContactUs.setTypeface(yekan);

        mTxtContact.setTypeface(yekan);
        mTxtAbautUs.setTypeface(yekan);

        // This value is shown if the package lookup below fails.
        String strVersioName = "1.2";
        try {
            final PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            strVersioName = pInfo.versionName;

        } catch (final PackageManager.NameNotFoundException e) {
        }

        mTxtVersion.setText(strVersioName + "");


        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Width in pixels of the default display, used only to size the two WebViews.
        int width = size.x;


        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float dpi = 0;
        // widthPixels / xdpi is the screen width in inches. Example: 1080 px at 400 xdpi is 2.7
        // in, and 2.7 * 160 = 432 is not above 500, so the else branch gives 2.7 * 5 / 4 = 3.375.
        // A 1600 px screen at 200 xdpi is 8 in, and 1280 > 500, so dpi stays 8.
        if (5 * 100 < (metrics.widthPixels / metrics.xdpi) * 160f) {
            dpi = metrics.widthPixels / metrics.xdpi;
        } else {
            dpi = metrics.widthPixels / metrics.xdpi * 5 / 4;
        }


        ViewGroup.LayoutParams p = mTxtAboutUsText.getLayoutParams();
        // Integer math multiplies first: 1081 * 3 / 4 = 3243 / 4 = 810 pixels.
        p.width = width * 3 / 4;

        ViewGroup.LayoutParams p2 = mTxtAboutUsText2.getLayoutParams();
        p2.width = width * 3 / 4;


        mTxtAboutUsText.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mTxtAboutUsText2.setBackgroundColor(Color.parseColor("#FFFFFF"));


        WebSettings settings = mTxtAboutUsText.getSettings();
        WebSettings settings2 = mTxtAboutUsText2.getSettings();

        // The font size is five times the value from above, truncated: 3.375 gives 16 and 8 gives
        // 40.
        settings.setDefaultFontSize((int) (5f * dpi));
        settings2.setDefaultFontSize((int) (5f * dpi));




        String aboutus = "گروه نمونه تولیدکننده تجهیزات و نرم افزارهای ردیابی اشخاص، خودروها و مدیریت ناوگان.\n\n";

        String htmldata = getHtmlData(aboutus);

        // The page is declared as UTF-8 so the Persian characters load intact.
        mTxtAboutUsText.loadDataWithBaseURL(null, htmldata,
                "text/html", "utf-8", null);



        aboutus ="نرم افزار ردیابی اشخاص و خودروها از طریق سیستم عامل اندروید. در این اپلیکیشن می توانید موقعیت مکانی متحرک خود را بر روی  نقشه مشاهده نموده و گزارشات کارکرد متحرک را دریافت کنید.";

        htmldata = getHtmlData(aboutus);

        mTxtAboutUsText2.loadDataWithBaseURL(null, htmldata,
                "text/html", "utf-8", null);





    }


    /**
     * Wraps bodyHTML in a full HTML page whose style declares the bundled Yekan font from the
     * asset folder, justifies the text and sets the body to right-to-left. The viewport tag fixes
     * the scale at 1.0 and turns off user zoom. bodyHTML is inserted as is, so any markup in it is
     * rendered, and its \n characters collapse to spaces under normal HTML whitespace rules.
     */
    private String getHtmlData(String bodyHTML) {

        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Yekan.ttf\")}body {font-family: MyFont;font-size: medium;text-align: justify;}</style></head>";

        return "<html>"+head+"<body  dir=\"rtl\">" + bodyHTML + "</body></html>";
    }

    /**
     * The three button handlers differ only in their URL. Each catches ActivityNotFoundException,
     * thrown when no installed app handles ACTION_VIEW for that URL, and shows a long toast
     * instead of crashing.
     */
    public void btnTelegram_onClick(View view) {
        try {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.tlgrm.me/example_channel"));
            startActivity(myIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No application can handle this request."
                    + " Please install a webbrowser", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    public void btnPhon_onClick(View view) {

        try {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company.example"));
            startActivity(myIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No application can handle this request."
                    + " Please install a webbrowser", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }

    public void btnInstagram_onClick(View view) {
        try {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.instagram.com/example_company"));
            startActivity(myIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No application can handle this request."
                    + " Please install a webbrowser", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
