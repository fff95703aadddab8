// Stand-in for the parts of an Android device that Robolectric leaves to the caller: it answers the
// permission prompts as a user would, runs the IntentServices that the app starts, runs the main
// looper and brings up the activities that the app starts. Used by the start command and the tests.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.example.masfa.masfa.utils.UserSetting;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public final class Host {
    private static ShadowActivity.PermissionsRequest lastAnswered;
    private static ActivityController<? extends Activity> front;

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Points the app's server-address setting at the stand-in tracking server. */
    public static void useServer(String address) {
        new UserSetting(app()).setServerAddress(address);
    }

    /** Makes the device one that has the Google Play services app. */
    public static void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** Runs the main looper, including posts delayed by up to the given time. */
    public static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Answers the activity's last permission prompt with "allow"; false when none is waiting. */
    public static boolean grantPermissionPrompt(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == lastAnswered) {
            return false;
        }
        lastAnswered = request;
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // As the system does when it hands back a result: the activity may ask again.
        ReflectionHelpers.setField(Activity.class, activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    /** Runs every IntentService that was started, in order, and delivers their broadcasts. */
    @SuppressWarnings("unchecked")
    public static int runServices() {
        int count = 0;
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            try {
                Class<? extends IntentService> service = (Class<? extends IntentService>)
                        Class.forName(intent.getComponent().getClassName());
                Robolectric.buildIntentService(service, intent).create().handleIntent();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            count++;
        }
        return count;
    }

    /** The next activity of this app that was started, or null. */
    public static Intent nextStartedActivity() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        while (intent != null && (intent.getComponent() == null
                || !intent.getComponent().getPackageName().equals(app().getPackageName()))) {
            intent = shadowOf(app()).getNextStartedActivity();
        }
        return intent;
    }

    /**
     * Brings up the activity that the intent names, as the system would; the activity in front
     * before it goes away if it has finished.
     */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        destroyFinishedFront();
        try {
            Class<? extends Activity> activity = (Class<? extends Activity>)
                    Class.forName(intent.getComponent().getClassName());
            front = Robolectric.buildActivity(activity, intent).setup().visible();
            return front.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A finished screen in front goes away, as on a device. */
    private static void destroyFinishedFront() {
        if (front != null && front.get().getApplication() == app() && front.get().isFinishing()
                && !front.get().isDestroyed()) {
            front.pause().stop().destroy();
        }
    }

    /** Turns the device: the activity in front is re-created, as after a rotation. */
    public static Activity rotate() {
        front.recreate();
        return front.get();
    }

    /**
     * Lets the app run as a device would until nothing more happens: prompts answered, services run,
     * delayed posts run, started activities brought up. Returns the activity in front.
     */
    public static Activity settle(Activity activity) {
        for (int round = 0; round < 50; round++) {
            idle(Duration.ofSeconds(4));
            boolean busy = grantPermissionPrompt(activity);
            busy |= runServices() > 0;
            Intent next = nextStartedActivity();
            if (next != null) {
                activity = launch(next);
                busy = true;
            }
            if (!busy) {
                destroyFinishedFront();
                return activity;
            }
        }
        return activity;
    }
}
