// Stand-in for the push service SDK (co.ronash.pushe), which no registry serves.
package co.ronash.pushe.internal.log;

import java.util.Arrays;

// Log data: a text and its values.
public class d {

    private final String text;
    private final Object[] values;

    public d(String text, Object... values) {
        this.text = text;
        this.values = values;
    }

    @Override
    public String toString() {
        return text + " " + Arrays.toString(values);
    }
}
