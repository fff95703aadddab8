// Stand-in for the push service SDK (co.ronash.pushe), which no registry serves.
package co.ronash.pushe.task.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Task settings, read by the SDK's scheduler.
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface a {
    long a();

    boolean f();

    boolean g();

    int e();
}
