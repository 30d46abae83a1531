// Stands for android.support.v4.app.TaskStackBuilder of the support library 28.0.0 under the
// shortened name the code uses; it hands on to the real builder.
package android.support.v4.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class ds {
    final TaskStackBuilder a;

    ds(TaskStackBuilder builder) {
        this.a = builder;
    }

    /** create(Context) */
    public static ds a(Context context) {
        return new ds(TaskStackBuilder.create(context));
    }

    /** addNextIntent(Intent) */
    public ds a(Intent intent) {
        a.addNextIntent(intent);
        return this;
    }

    /** getPendingIntent(0, FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE) */
    public PendingIntent a() {
        return a.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
