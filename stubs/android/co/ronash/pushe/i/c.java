// Stand-in for the push service SDK (co.ronash.pushe), which no registry serves.
package co.ronash.pushe.i;

public class c extends Exception {

    public c(String message) {
        super(message);
    }
}
