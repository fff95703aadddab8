// Stand-in for the push service SDK (co.ronash.pushe), which no registry serves.
package co.ronash.pushe.c.a;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import co.ronash.pushe.f.a.n;

// Shows a push message as an Android notification.
public class l {

    private static final String CHANNEL_ID = "push";

    private final Context context;

    public l(Context context) {
        this.context = context;
    }

    public void a(n message) throws co.ronash.pushe.internal.b.a {
        if (message.getText() == null || message.getText().length() == 0) {
            throw new co.ronash.pushe.internal.b.a("message has no text");
        }
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            throw new co.ronash.pushe.internal.b.a("no notification manager");
        }
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentText(message.getText())
                .setAutoCancel(true);
        manager.notify(String.valueOf(message.getId()).hashCode(), builder.build());
    }
}
