// Stands for android.support.v4.app.NotificationManagerCompat of the support library 28.0.0 under
// the shortened name the code uses; it hands on to the real manager.
package android.support.v4.app;

import android.app.Notification;
import android.content.Context;

public class ct {
    final NotificationManagerCompat a;

    ct(NotificationManagerCompat manager) {
        this.a = manager;
    }

    /** from(Context) */
    public static ct a(Context context) {
        return new ct(NotificationManagerCompat.from(context));
    }

    /** notify(int, Notification) */
    public void a(int id, Notification notification) {
        a.notify(id, notification);
    }

    /** cancel(int) */
    public void a(int id) {
        a.cancel(id);
    }
}
