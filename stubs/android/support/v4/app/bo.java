// Stands for android.support.v4.app.NotificationCompat.Action.Builder of the support library
// 28.0.0 under the shortened name the code uses; it hands on to the real builder.
package android.support.v4.app;

import android.app.PendingIntent;

public class bo {
    final NotificationCompat.Action.Builder a;

    public bo(int icon, CharSequence title, PendingIntent intent) {
        this.a = new NotificationCompat.Action.Builder(icon, title, intent);
    }

    /** addRemoteInput(RemoteInput) */
    public bo a(de remoteInput) {
        a.addRemoteInput(remoteInput.a);
        return this;
    }

    /** build() */
    public bm a() {
        return new bm(a.build());
    }
}
