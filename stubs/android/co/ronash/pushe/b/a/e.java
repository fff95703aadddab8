// Stand-in for the push service SDK (co.ronash.pushe), which no registry serves.
package co.ronash.pushe.b.a;

import android.content.Context;

// Connection/retry setup in the SDK; nothing to set up here.
public class e {

    public void a(Context context, boolean retry, long delayMillis, long maxDelayMillis) {
    }
}
