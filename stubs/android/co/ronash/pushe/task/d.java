// Stand-in for the push service SDK (co.ronash.pushe), which no registry serves.
package co.ronash.pushe.task;

public enum d {
    SUCCESS, FAIL, RESCHEDULE
}
