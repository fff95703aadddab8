/*
 * Tests the settings screen, opened as if from the map. It covers changing the server address,
 * choosing the marker icon, changing the password, how open dialogs behave on rotation and the
 * chain of help overlays. Each change is checked where it takes effect and not only in its dialog:
 * in the saved setting, in a login against a second local server, in the next marker's icon and in
 * the password the test server accepts.
 */
package com.example.masfa.masfa;

import static com.example.masfa.masfa.MapScreenTest.groupList;
import static com.example.masfa.masfa.MapScreenTest.map;
import static com.example.masfa.masfa.MapScreenTest.tapVehicle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.masfa.masfa.models.UserData;
import com.example.masfa.masfa.utils.UserLogin;
import com.example.masfa.masfa.utils.UserSetting;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.List;

import host.Host;
import trackingserver.TrackingServer;

public class SettingsTest extends AppTest {

    private SettingActivity openSettings() {
        // The StartFrom extra tells the screen it was opened from the map.
        return (SettingActivity) Host.launch(new Intent(app, SettingActivity.class).putExtra("StartFrom", "map"));
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void newServerAddressIsSavedAndUsedByTheNextCall() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.btnChangeServerAddres).performClick();
        View dialog = dialog(settings);
        // The address dialog starts filled with the address of the running test server.
        assertEquals(server.getAddress(), text(dialog, R.id.edtWebServiceName));

        type(dialog, R.id.edtWebServiceName, "");
        dialog.findViewById(R.id.btnAcceptWebServiceName).performClick();
        assertEquals("ادرس سرور نمی تواند خالی باشد.", text(dialog, R.id.tError));
        // An empty address is refused with an error in the dialog, and the saved address stays the
        // same.
        assertEquals(server.getAddress(), new UserSetting(app).getServerAddress());

        // A second server is started from the same data file and is stopped in finally, so a
        // failing check does not leave it running.
        TrackingServer other = TrackingServer.start(0, Paths.get("stubs/server/data.json"));
        try {
            type(dialog, R.id.edtWebServiceName, other.getAddress());
            dialog.findViewById(R.id.btnAcceptWebServiceName).performClick();
            // A valid address closes the dialog and becomes the saved server address.
            assertNull(dialog(settings));
            assertEquals(other.getAddress(), new UserSetting(app).getServerAddress());

            // With the first server stopped, a login that still reaches the map can only have used
            // the new address.
            server.stop();
            Activity login = Host.launch(new Intent(app, LoginActivity.class));
            type(login.getWindow().getDecorView(), R.id.edtUserName, "demo");
            type(login.getWindow().getDecorView(), R.id.edtPassword, "1234");
            login.findViewById(R.id.btnEnter).performClick();
            assertTrue(Host.settle(login) instanceof MapActivity);
        } finally {
            other.stop();
        }
    }

    @Test
    public void chosenIconIsSavedAndUsedForTheMarker() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.btnSelectLastPositionIcon).performClick();
        View dialog = dialog(settings);
        // Choosing icon 7 and accepting must make the next marker use ic_7.
        dialog.findViewById(R.id.img7).performClick();
        dialog.findViewById(R.id.btnAccept).performClick();
        assertNull(dialog(settings));

        MapActivity activity = openMap("1");
        tapVehicle(groupList(activity), 0, 0);
        Host.settle(activity);
        assertEquals(R.mipmap.ic_7, map(activity).getMarkers().get(0).getIcon().getResourceId());
    }

    @Test
    public void passwordChangeIsCheckedSavedAndWorksAtTheNextLogin() throws Exception {
        UserData userData = new UserData();
        userData.setUserID("demo");
        userData.setPassword("1234");
        userData.setUserPk(1);
        new UserLogin(app).setLoginData(userData);
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.btnEditUserAccount).performClick();
        View dialog = dialog(settings);
        assertEquals("demo", text(dialog, R.id.tUserID));

        // Each row holds the old password, the new one, its repeat and the expected error. The
        // rows run against the same open dialog, one after another.
        String[][] wrong = {
                {"", "5678", "5678", "فیلد رمز قبلی خالی است"},
                {"1234", "", "", "فیلد رمز خالی است."},
                {"9999", "5678", "5678", "رمز قبلی خود را به درستی وارد نمایید."},
                {"1234", "5678", "5679", "رمز های وارد شده هم خوانی ندارند."}};
        for (String[] inputs : wrong) {
            type(dialog, R.id.txtOldPassword, inputs[0]);
            type(dialog, R.id.txtPassword, inputs[1]);
            type(dialog, R.id.txtRePassword, inputs[2]);
            dialog.findViewById(R.id.btnOk).performClick();
            assertEquals(inputs[3], text(dialog, R.id.tError));
        }

        // The last row left 1234, 5678 and 5679 in the fields, so correcting only the repeat gives
        // a valid change.
        type(dialog, R.id.txtRePassword, "5678");
        dialog.findViewById(R.id.btnOk).performClick();
        Host.settle(settings);
        assertEquals("رمز شما با موفقیت تغییر یافت.", ShadowToast.getTextOfLatestToast());
        assertEquals("5678", new UserLogin(app).getLogindata().getPassword());
        // The server's login reply carries UserPk 1 for the new password and 0 for the old one, so
        // the change was stored on the server too.
        String login = server.getAddress() + "/MasfaAPI/api/user?userid=demo&password=";
        assertTrue(HttpHelper.downloadUrl(login + "5678").contains("\"UserPk\":1"));
        assertTrue(HttpHelper.downloadUrl(login + "1234").contains("\"UserPk\":0"));
    }

    @Test
    public void openDialogsCloseOnARotationAndOpenAgain() {
        UserData userData = new UserData();
        userData.setUserID("demo");
        // Only the user ID is set, which is all the account dialog shows.
        new UserLogin(app).setLoginData(userData);
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.btnChangeServerAddres).performClick();
        settings.findViewById(R.id.btnSelectLastPositionIcon).performClick();
        settings.findViewById(R.id.btnEditUserAccount).performClick();

        // All three dialogs are open before the rotation. None is shown afterwards, and the
        // account dialog must open again on the new instance with the same user.
        SettingActivity rotated = (SettingActivity) Host.rotate();
        assertNull(dialog(rotated));
        rotated.findViewById(R.id.btnEditUserAccount).performClick();
        assertEquals("demo", text(dialog(rotated), R.id.tUserID));
    }

    @Test
    public void helpOverlaysFollowEachOther() {
        SettingActivity settings = openSettings();
        // The help overlays must come one after another in this order: server address, icon, then
        // account details.
        List<String> texts = helpChain(settings);
        assertEquals(3, texts.size());
        assertTrue(texts.get(0).contains("آدرس سروری"));
        assertTrue(texts.get(1).contains("ایکونی"));
        assertTrue(texts.get(2).contains("اطلاعات حساب"));
    }
}
