// Stand-in for the push service SDK (co.ronash.pushe), which no registry serves.
package co.ronash.pushe.internal.log;

import android.util.Log;

public class g {

    private static final String TAG = "Pushe";

    public static void c(String message) {
        Log.w(TAG, message);
    }

    public static void d(String message) {
        Log.e(TAG, message);
    }

    public static void d(String message, d data) {
        Log.e(TAG, message + " " + data);
    }
}
