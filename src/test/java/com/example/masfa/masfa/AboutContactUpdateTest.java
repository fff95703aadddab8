/*
 * Checks, under Robolectric against AppTest's local server, the about and contact screens opened
 * from the map, and the dialogs the map shows on start. Each link is checked by the action and
 * data of the intent its click starts. Update tests rewrite the data's update entry, restart the
 * server and reopen the map. A newer version asks the user, a forced one hides Cancel, and the
 * same version asks nothing; OK must end in an install intent for the downloaded file. With the
 * Play Services package removed, the map offers the store page or exits.
 */
package com.example.masfa.masfa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import host.Host;

public class AboutContactUpdateTest extends AppTest {

    /**
     * Joins action and data with a space so each link is checked in one assertEquals. The click
     * must start an activity, because the next started intent is read at once.
     */
    private static String clicked(Activity activity, View view) {
        view.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getAction() + " " + intent.getDataString();
    }

    /** Opens a screen with the map screen's button; native graphics load fonts as a device does. */
    private Activity openFromMap(int button) {
        // Uses user pk "1" as the other tests do. The click only queues an intent, and the screen
        // is then launched from it.
        openMap("1").findViewById(button).performClick();
        return Host.launch(Host.nextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aboutScreenShowsVersionTextsAndLinks() {
        Activity about = openFromMap(R.id.btnAboutUs);
        // Both WebViews are checked through the HTML last loaded into them, by one phrase in each.
        assertEquals("1.2", text(about, R.id.txtVersion));
        assertTrue(shadowOf((android.webkit.WebView) about.findViewById(R.id.txtAboutUsText)).getLastLoadDataWithBaseURL().data
                .contains("گروه نمونه"));
        assertTrue(shadowOf((android.webkit.WebView) about.findViewById(R.id.txtAboutUsText2)).getLastLoadDataWithBaseURL().data
                .contains("اندروید"));

        assertEquals(Intent.ACTION_VIEW + " http://www.tlgrm.me/example_channel", clicked(about, about.findViewById(R.id.btnTelegram)));
        assertEquals(Intent.ACTION_VIEW + " http://www.company.example", clicked(about, about.findViewById(R.id.btnPhon)));
        assertEquals(Intent.ACTION_VIEW + " http://www.instagram.com/example_company", clicked(about, about.findViewById(R.id.btnInstagram)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void contactScreenShowsTheAddressAndLinks() {
        Activity contact = openFromMap(R.id.btnContactUs);
        assertTrue(text(contact, R.id.txtAddress).contains("info @ company . example"));

        // Each click goes to the text's parent row. Only the dial action is checked here, not the
        // number.
        assertTrue(clicked(contact, (View) contact.findViewById(R.id.txtContactMasfa).getParent()).startsWith(Intent.ACTION_DIAL));
        assertEquals(Intent.ACTION_VIEW + " http://www.tlgrm.me/example_channel",
                clicked(contact, (View) contact.findViewById(R.id.txtMasfaCanal).getParent()));
        assertEquals(Intent.ACTION_VIEW + " http://www.tlgrm.me/example_support",
                clicked(contact, (View) contact.findViewById(R.id.txtMasfaTelegram).getParent()));
        assertEquals(Intent.ACTION_VIEW + " http://www.instagram.com/example_company",
                clicked(contact, (View) contact.findViewById(R.id.txtMasfaInstagram).getParent()));
        assertEquals(Intent.ACTION_VIEW + " http://www.company.example",
                clicked(contact, (View) contact.findViewById(R.id.txtMasfaSite).getParent()));
    }

    private MapActivity openMapWithUpdate(int versionCode, boolean force) throws IOException {
        JsonObject data = data();
        // Moves 1003 from 77 days expired to 100 days ahead, so none of the four vehicles is
        // expired on this map.
        expireIn(data, "1003", 100);
        JsonObject update = data.getAsJsonObject("update");
        update.addProperty("VersionCode", versionCode);
        update.addProperty("ForceUpdate", force);
        // Replaces the server started before the test, so the map reads the changed update entry.
        startServer(data);
        return openMap("1");
    }

    @Test
    public void newerVersionIsFetchedAndHandedToTheInstaller() throws Exception {
        MapActivity activity = openMapWithUpdate(2, false);
        View question = frameworkDialog(activity);
        assertEquals(View.VISIBLE, question.findViewById(R.id.btnCancel).getVisibility());

        question.findViewById(R.id.btnOk).performClick();
        Intent install = null;
        // Polls up to 100 times, 50 ms apart (about 5 seconds of sleeps), because the download
        // finishes in its own time. install stays null if no intent arrives.
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            Host.idle(Duration.ZERO);
            install = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is given as a content URI under the app's provider, not as a file path. The
        // read grant checked next is what lets the installer open it.
        assertEquals("content://com.example.masfa.masfa.provider/update/masfa.apk", install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File file = new File(app.getFilesDir(), "update/masfa.apk");
        // The saved file must hold exactly the UTF-8 bytes of packageText from the served data.
        assertArrayEquals(data().get("packageText").getAsString().getBytes(StandardCharsets.UTF_8),
                Files.readAllBytes(file.toPath()));
    }

    @Test
    public void forcedUpdateHidesCancelAndTheSameVersionAsksNothing() throws IOException {
        // With version 3 forced, the question shows without Cancel. Version 1, taken as the
        // installed one, gives no dialog even when forced.
        assertEquals(View.GONE, frameworkDialog(openMapWithUpdate(3, true)).findViewById(R.id.btnCancel).getVisibility());
        assertNull(frameworkDialog(openMapWithUpdate(1, true)));
    }

    @Test
    public void missingPlayServicesOfferTheStorePage() {
        // Removing this package makes Play Services unavailable to the map.
        shadowOf(app.getPackageManager()).deletePackage("com.google.android.gms");
        MapActivity activity = openMap("1");
        View error = frameworkDialog(activity);
        assertNotNull(error);

        error.findViewById(R.id.btnOk).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.google.android.gms", store.getDataString());
        // Cancel must start a screen whose EXIT extra is true.
        error.findViewById(R.id.btnCancel).performClick();
        assertTrue(Host.nextStartedActivity().getBooleanExtra("EXIT", false));
    }
}
