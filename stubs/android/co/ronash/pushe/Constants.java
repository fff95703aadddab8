// Stand-in for the push service SDK (co.ronash.pushe), which no registry serves.
package co.ronash.pushe;

public class Constants {

    // The SDK hides its strings; here nothing is decoded: the text comes back as it is.
    public static String a(String s) {
        return s;
    }
}
