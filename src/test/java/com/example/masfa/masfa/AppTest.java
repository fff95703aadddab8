package com.example.masfa.masfa;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import co.mobiwise.materialintro.view.MaterialIntroView;
import host.Host;
import trackingserver.TrackingServer;

/**
 * Runs each test against the stand-in tracking server with the shipped data, whose expiry dates are
 * moved relative to today: 1001 in 100 days, 1002 in 3000, 1003 expired 77 days ago, 1004 in 166.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    protected TrackingServer server;

    @Before
    public void startServer() throws IOException {
        app = Host.app();
        // A fresh process: no receiver of an earlier test's screens stays registered.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        Host.installPlayServices();
        startServer(data());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void startServer(JsonObject data) throws IOException {
        if (server != null) {
            server.stop();
        }
        Path file = Files.createTempFile("tracking", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        server = TrackingServer.start(0, file);
        Host.useServer(server.getAddress());
    }

    /** The shipped data with the expiry dates moved relative to today. */
    protected static JsonObject data() throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        expireIn(data, "1001", 100);
        expireIn(data, "1002", 3000);
        expireIn(data, "1003", -77);
        expireIn(data, "1004", 166);
        return data;
    }

    protected static void expireIn(JsonObject data, String vehicleId, int days) {
        vehicle(data, vehicleId).addProperty("ExpireDate", LocalDate.now().plusDays(days) + "T00:00:00");
    }

    protected static JsonObject vehicle(JsonObject data, String vehicleId) {
        for (JsonElement vehicle : data.getAsJsonArray("vehicles")) {
            if (vehicle.getAsJsonObject().get("VehicleUnitID").getAsString().equals(vehicleId)) {
                return vehicle.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException(vehicleId);
    }

    protected static JsonArray records(JsonObject data) {
        return data.getAsJsonArray("records");
    }

    /** Opens the map screen as the login does, and lets it load. */
    protected MapActivity openMap(String userPk) {
        Intent intent = new Intent(app, MapActivity.class)
                .putExtra("userName", "demo").putExtra("UserPk", userPk).putExtra("StartFrom", "loginPage");
        return (MapActivity) Host.settle(Host.launch(intent));
    }

    /** The text of the latest toast, plain or shown through ShowMessage's own view. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        if (view != null && view.findViewById(R.id.txtError) != null) {
            return ((TextView) view.findViewById(R.id.txtError)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The support dialog fragment that the screen shows last (tag "DialogShow"). */
    protected static DialogFragment dialogFragment(AppCompatActivity activity) {
        Host.idle(Duration.ZERO);
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if ("DialogShow".equals(fragments.get(i).getTag())) {
                return (DialogFragment) fragments.get(i);
            }
        }
        return null;
    }

    protected static View dialog(AppCompatActivity activity) {
        DialogFragment fragment = dialogFragment(activity);
        return fragment == null ? null : fragment.getView();
    }

    /** The view of the framework dialog fragment that the screen shows (tag "DialogShow"). */
    protected static View frameworkDialog(Activity activity) {
        Host.idle(Duration.ZERO);
        android.app.Fragment fragment = activity.getFragmentManager().findFragmentByTag("DialogShow");
        return fragment == null ? null : fragment.getView();
    }

    /** The help overlay shown over the screen, or null. */
    protected static View overlay(Activity activity) {
        android.view.ViewGroup decor = (android.view.ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof MaterialIntroView) {
                return decor.getChildAt(i);
            }
        }
        return null;
    }

    /** Reads and closes, with their OK buttons, the help overlays that follow each other. */
    protected static List<String> helpChain(Activity activity) {
        List<String> texts = new ArrayList<>();
        Host.idle(Duration.ofSeconds(1));
        for (View overlay = overlay(activity); overlay != null; overlay = overlay(activity)) {
            texts.add(text(overlay, R.id.tHelpText));
            overlay.findViewById(R.id.btnOK).performClick();
            Host.idle(Duration.ofSeconds(1));
        }
        return texts;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
