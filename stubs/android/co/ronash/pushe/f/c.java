// Stand-in for the push service SDK (co.ronash.pushe), which no registry serves.
package co.ronash.pushe.f;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import co.ronash.pushe.f.a.n;

// The message store.
public class c {

    private static c instance;

    private final Map<String, Object> messages = new HashMap<String, Object>();

    public static class a extends Exception {

        public a(String message) {
            super(message);
        }
    }

    public static synchronized c a() {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    public synchronized void a(Context context, String id, Object message) {
        messages.put(id, message);
    }

    public synchronized Object c(Context context, String id) throws a {
        Object message = messages.get(id);
        if (message == null) {
            throw new a("no message stored under " + id);
        }
        return message;
    }

    public synchronized void b(Context context, n message) {
        messages.remove(message.getId());
    }
}
