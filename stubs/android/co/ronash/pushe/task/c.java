// Stand-in for the push service SDK (co.ronash.pushe), which no registry serves.
package co.ronash.pushe.task;

import android.content.Context;

import co.ronash.pushe.i.k;

public interface c {
    d a(Context context, k taskData);
}
