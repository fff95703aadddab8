// Stand-in for the push service SDK (co.ronash.pushe), which no registry serves.
package co.ronash.pushe.internal.b;

public class a extends Exception {

    public a(String message) {
        super(message);
    }
}
