// Stands for android.support.v4.app.NotificationCompat.Action of the support library 28.0.0 under
// the shortened name the code uses; it holds the real action.
package android.support.v4.app;

import android.app.PendingIntent;

public class bm {
    final NotificationCompat.Action a;

    public bm(int icon, CharSequence title, PendingIntent intent) {
        this(new NotificationCompat.Action(icon, title, intent));
    }

    bm(NotificationCompat.Action action) {
        this.a = action;
    }
}
