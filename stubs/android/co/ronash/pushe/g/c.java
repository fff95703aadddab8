// Stand-in for the push service SDK (co.ronash.pushe), which no registry serves.
package co.ronash.pushe.g;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import co.ronash.pushe.i.k;

// The report sink: keeps the sent reports.
public class c {

    private static c instance;

    private final List<k> sentReports = new ArrayList<k>();

    public static synchronized c a(Context context) {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    public synchronized void a(String key, k data) {
        sentReports.add(data);
    }

    public synchronized List<k> getSentReports() {
        return new ArrayList<k>(sentReports);
    }
}
