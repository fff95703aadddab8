// Stand-in for the push service SDK (co.ronash.pushe), which no registry serves.
package co.ronash.pushe.i;

import java.util.HashMap;
import java.util.Map;

// Task data: a small String map.
public class k {

    private final Map<String, String> values = new HashMap<String, String>();

    public void b(String key, String value) {
        values.put(key, value);
    }

    public String b(String key) {
        return values.get(key);
    }

    public String a(String key, String def) {
        return values.containsKey(key) ? values.get(key) : def;
    }
}
