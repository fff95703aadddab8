/*
 * Robolectric tests drive the splash screen (LogoActivity) and the login screen (LoginActivity)
 * through their real views and broadcasts, then check where each path ends: MapActivity, an error
 * text, a dialog or a started SettingActivity. The server, the app context and the helpers data,
 * startServer, text, dialog and overlay come from AppTest. Login data saved through UserLogin
 * stays in place between launches within one test, so a later startApp sees what an earlier login
 * or saveLogin wrote. Server reachability is changed by stopping the shared server or starting a
 * new one.
 */
package com.example.masfa.masfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;

import com.example.masfa.masfa.DialogFragments.NetworkDialogFragment;
import com.example.masfa.masfa.models.UserData;
import com.example.masfa.masfa.utils.UserLogin;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;

import host.Host;

public class SplashLoginTest extends AppTest {

    /**
     * Returns whatever activity Host.settle ends on: the tests expect LoginActivity when nothing
     * is saved and MapActivity when a valid login is saved.
     */
    private Activity startApp() {
        return Host.settle(Host.launch(new Intent(app, LogoActivity.class)));
    }

    /**
     * Types both fields and presses enter. When the login fails, the returned activity is the same
     * login screen, which is what the equality checks against loginScreen rely on.
     */
    private Activity login(Activity loginScreen, String userId, String password) {
        ((EditText) loginScreen.findViewById(R.id.edtUserName)).setText(userId);
        ((EditText) loginScreen.findViewById(R.id.edtPassword)).setText(password);
        loginScreen.findViewById(R.id.btnEnter).performClick();
        return Host.settle(loginScreen);
    }

    /**
     * Writes credentials straight into UserLogin so the splash finds a saved login without going
     * through the login screen; the user pk is fixed at 1.
     */
    private void saveLogin(String userId, String password) {
        UserData userData = new UserData();
        userData.setUserID(userId);
        userData.setPassword(password);
        userData.setUserPk(1);
        new UserLogin(app).setLoginData(userData);
    }

    @Test
    public void firstRunLogsInAndTheNextStartGoesStraightToTheMap() {
        // On a first run nothing is saved yet, so the splash must hand over to the login screen.
        Activity loginScreen = startApp();
        assertTrue(loginScreen instanceof LoginActivity);

        Activity map = login(loginScreen, "demo", "1234");
        assertTrue(map instanceof MapActivity);
        // The extras and the saved pk must match the demo user in the server's default data.
        assertEquals("1", map.getIntent().getStringExtra("UserPk"));
        assertEquals("کاربر نمایشی", map.getIntent().getStringExtra("userName"));
        UserData saved = new UserLogin(app).getLogindata();
        assertEquals("demo", saved.getUserID());
        assertEquals("1234", saved.getPassword());
        assertEquals(1, saved.getUserPk());

        // The second start finds the login saved by the step above and skips the login screen.
        Activity next = startApp();
        assertTrue(next instanceof MapActivity);
        assertEquals("1", next.getIntent().getStringExtra("UserPk"));
    }

    @Test
    public void credentialsWithQueryCharactersLogInAndLogInAgainAtTheNextStart() throws IOException {
        JsonObject data = data();
        // The password holds &, =, +, a space and #, characters with special meaning in a URL
        // query. The test checks that such a password works both when typed and when replayed from
        // the saved login at the splash.
        data.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("Password", "a&b=c+d #1");
        startServer(data);

        assertTrue(login(startApp(), "demo", "a&b=c+d #1") instanceof MapActivity);
        assertTrue(startApp() instanceof MapActivity);
    }

    @Test
    public void unreadableLoginReplyCountsAsNoServerAccess() {
        // Launched without settling, so the test itself delivers the login reply.
        Activity loginScreen = Host.launch(new Intent(app, LoginActivity.class));
        replyToLogin("<html><body>Service Unavailable</body></html>");
        assertEquals("دسترسی شما به سرور مقدر نمی باشد.", text(loginScreen, R.id.txtError));

        // The same unreadable reply, given at the splash with a saved login, must give the
        // server-access dialog and the retry button.
        saveLogin("demo", "1234");
        LogoActivity splash = (LogoActivity) Host.launch(new Intent(app, LogoActivity.class));
        replyToLogin("<html><body>Service Unavailable</body></html>");
        assertNotNull(dialog(splash));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.btnReTry).getVisibility());
    }

    private void replyToLogin(String body) {
        // Sends the broadcast that carries a login reply, with status true and the given body.
        // Host.idle then runs the receiver's pending work before the assertions.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("GetUserLoginDateReceiver")
                .putExtra("GetUserLoginDateResponseStatus", true).putExtra("GetUserLoginDateResponse", body));
        Host.idle(Duration.ZERO);
    }

    @Test
    public void aPermissionDeniedForGoodIsNotAskedForAgain() {
        Activity splash = Host.launch(new Intent(app, LogoActivity.class));
        String fine = Manifest.permission.ACCESS_FINE_LOCATION;
        // The splash asks for location permission on launch; this first request is kept to compare
        // against.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();

        // With rationale true, a denial can be asked again, so a new request object must appear.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(fine, true);
        deny(splash, fine);
        ShadowActivity.PermissionsRequest askedAgain = shadowOf(splash).getLastRequestedPermission();
        assertNotSame(asked, askedAgain);

        // Rationale false after a denial is the "don't ask again" case, so the last request must
        // stay the same object.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(fine, false);
        deny(splash, fine);
        assertSame(askedAgain, shadowOf(splash).getLastRequestedPermission());
    }

    private static void deny(Activity activity, String permission) {
        // Clears Activity's in-progress flag. Android ignores a new requestPermissions call while
        // this flag is set, so without clearing it no second request could ever be seen.
        ReflectionHelpers.setField(Activity.class, activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(1, new String[]{permission}, new int[]{PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void loginScreenMessages() {
        Activity loginScreen = Host.launch(new Intent(app, LoginActivity.class));
        Host.idle(Duration.ofSeconds(1));

        // With an empty password, the error appears and no service is started, so checking happens
        // before any request is sent.
        login(loginScreen, "demo", "");
        assertEquals("لطفا نام کاربری و رمز عبور را وارد نمایید.", text(loginScreen, R.id.txtError));
        assertNull(shadowOf(app).getNextStartedService());

        assertEquals(loginScreen, login(loginScreen, "demo", "4321"));
        assertEquals("نام کاربری یا کلمه ی عبور نادرست است.", text(loginScreen, R.id.txtError));

        // With the server down, the error text is the server-access message and nothing is saved:
        // the stored user id stays "".
        server.stop();
        assertEquals(loginScreen, login(loginScreen, "demo", "1234"));
        assertEquals("دسترسی شما به سرور مقدر نمی باشد.", text(loginScreen, R.id.txtError));
        assertEquals("", new UserLogin(app).getLogindata().getUserID());

        loginScreen.findViewById(R.id.btnSetting).performClick();
        assertEquals(SettingActivity.class.getName(), Host.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginHelpIsShownOnceAndClosedByItsButton() {
        Activity loginScreen = Host.launch(new Intent(app, LoginActivity.class));
        // The wait lets the help overlay attach after its delay.
        Host.idle(Duration.ofSeconds(1));
        View overlay = overlay(loginScreen);
        assertNotNull(overlay);

        overlay.findViewById(R.id.btnOK).performClick();
        // OK removes the overlay; the relaunch below stays without it because its usage id was
        // remembered.
        assertNull(overlay(loginScreen));

        Activity again = Host.launch(new Intent(app, LoginActivity.class));
        Host.idle(Duration.ofSeconds(1));
        assertNull(overlay(again));
    }

    @Test
    public void unreachableServerAtTheSplashOffersRetryAndSettings() {
        // A saved login combined with a stopped server must give the access dialog at the splash.
        saveLogin("demo", "1234");
        server.stop();
        LogoActivity splash = (LogoActivity) startApp();
        View denied = dialog(splash);
        assertNotNull(denied);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.btnReTry).getVisibility());

        denied.findViewById(R.id.btnServerSetting).performClick();
        Intent settings = Host.nextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("logo", settings.getStringExtra("StartFrom"));

        // A retry while the server is still down stays on the splash and shows the dialog again.
        splash.findViewById(R.id.btnReTry).performClick();
        assertTrue(Host.settle(splash) == splash);
        View deniedAgain = dialog(splash);
        // A new server from the data file is started and Host is pointed at its address, so the
        // next retry reaches the map.
        server = trackingserver.TrackingServer.start(0, java.nio.file.Paths.get("stubs/server/data.json"));
        Host.useServer(server.getAddress());
        deniedAgain.findViewById(R.id.btnReTry).performClick();
        assertTrue(Host.settle(splash) instanceof MapActivity);
    }

    @Test
    public void noNetworkShowsTheNetworkDialog() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes both screens show a NetworkDialogFragment under the tag
        // "DialogShow".
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Activity splash = startApp();
        assertTrue(splash instanceof LogoActivity);
        assertTrue(splash.getFragmentManager().findFragmentByTag("DialogShow") instanceof NetworkDialogFragment);

        Activity loginScreen = Host.launch(new Intent(app, LoginActivity.class));
        assertTrue(loginScreen.getFragmentManager().findFragmentByTag("DialogShow") instanceof NetworkDialogFragment);
    }
}
