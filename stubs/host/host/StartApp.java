// The start command's host: starts the stand-in tracking server and launches the app's launcher
// activity under Robolectric as Android would, then prints the texts of the screen it reaches and
// saves a PNG of it. Run through Maven (see README): mvn -q test -Dtest=StartApp
// Options: -Ddata=<data file> (default stubs/server/data.json), -Dlogin=<user id>:<password> to
// type a login on the login screen, -Dtap=<view id name> to tap that view on the screen reached
// (btnAboutUs, say), -Dscreen=<png file> (default target/screen.png).
package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.masfa.masfa.LogoActivity;
import com.example.masfa.masfa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import trackingserver.TrackingServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TrackingServer server = TrackingServer.start(0,
                Paths.get(System.getProperty("data", "stubs/server/data.json")));
        try {
            System.out.println("Stand-in tracking server: " + server.getAddress());
            Host.useServer(server.getAddress());
            Host.installPlayServices();
            Intent launcher = Host.app().getPackageManager()
                    .getLaunchIntentForPackage(Host.app().getPackageName());
            if (launcher == null) {
                launcher = new Intent(Host.app(), LogoActivity.class);
            }
            Activity activity = Host.settle(Host.launch(launcher));
            String login = System.getProperty("login", "");
            if (login.contains(":") && activity.findViewById(R.id.btnEnter) != null) {
                ((EditText) activity.findViewById(R.id.edtUserName)).setText(login.substring(0, login.indexOf(':')));
                ((EditText) activity.findViewById(R.id.edtPassword)).setText(login.substring(login.indexOf(':') + 1));
                activity.findViewById(R.id.btnEnter).performClick();
                activity = Host.settle(activity);
            }
            String tap = System.getProperty("tap", "");
            if (!tap.isEmpty()) {
                activity.findViewById(activity.getResources().getIdentifier(tap, "id", activity.getPackageName())).performClick();
                activity = Host.settle(activity);
            }
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            printTexts(activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && owner(dialog.getContext()) == activity) {
                System.out.println("Dialog:");
                printTexts(dialog.getWindow().getDecorView());
            }
            String png = System.getProperty("screen", "target/screen.png");
            save(activity.getWindow().getDecorView(), png);
            System.out.println("Picture of the screen: " + png);
        } finally {
            server.stop();
        }
    }

    private static Activity owner(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void save(View view, String file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
