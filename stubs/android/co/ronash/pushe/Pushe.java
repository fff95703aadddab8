// Stand-in for the push service SDK (co.ronash.pushe), which no registry serves.
package co.ronash.pushe;

import android.content.Context;

// Starting the push service: there is no push server here, so it does nothing.
public class Pushe {

    public static void initialize(Context context, boolean showDialog) {
    }
}
