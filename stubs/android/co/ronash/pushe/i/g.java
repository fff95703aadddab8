// Stand-in for the push service SDK (co.ronash.pushe), which no registry serves.
package co.ronash.pushe.i;

import android.content.Context;
import android.telephony.TelephonyManager;

public class g {

    // The phone's own number.
    public static String d(Context context) throws c {
        String number;
        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            number = telephonyManager == null ? null : telephonyManager.getLine1Number();
        } catch (SecurityException e) {
            throw new c("phone number not readable: " + e.getMessage());
        }
        if (number == null) {
            throw new c("phone number not available");
        }
        return number;
    }
}
