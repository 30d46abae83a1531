// Stands for android.support.v4.app.NotificationCompat.Builder of the support library 28.0.0
// under the shortened name the code uses. It is a real NotificationCompat.Builder; the fields the
// code sets directly are carried into the notification by d() (build()).
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

public class br extends NotificationCompat.Builder {
    /** content intent */
    public PendingIntent d;
    /** large icon */
    public Bitmap g;
    /** priority */
    public int j;
    /** uses chronometer */
    public boolean l;
    /** local only */
    public boolean v;
    /** category */
    public String w;
    /** extras */
    public Bundle x;
    /** visibility */
    public int z;
    private int flagsOn;
    private int flagsOff;

    public br(Context context) {
        super(context);
    }

    /** setContentTitle(CharSequence) */
    public br a(CharSequence title) { setContentTitle(title); return this; }

    /** setContentText(CharSequence) */
    public br b(CharSequence text) { setContentText(text); return this; }

    /** setTicker(CharSequence) */
    public br c(CharSequence tickerText) { setTicker(tickerText); return this; }

    /** setSmallIcon(int) */
    public br a(int icon) { setSmallIcon(icon); return this; }

    /** setColor(int) */
    public br b(int argb) { setColor(argb); return this; }

    /** setSound(Uri) */
    public br a(Uri sound) { setSound(sound); return this; }

    /** setVibrate(long[]) */
    public br a(long[] pattern) { setVibrate(pattern); return this; }

    /** setWhen(long) */
    public br a(long when) { setWhen(when); return this; }

    /** setDeleteIntent(PendingIntent) */
    public br a(PendingIntent intent) { setDeleteIntent(intent); return this; }

    /** addAction(int, CharSequence, PendingIntent) */
    public br a(int icon, CharSequence title, PendingIntent intent) { addAction(icon, title, intent); return this; }

    /** setAutoCancel(true) */
    public br b() { setAutoCancel(true); return this; }

    /** setDefaults(DEFAULT_SOUND | DEFAULT_LIGHTS): the vibration comes from the pattern the caller sets. */
    public br c() { setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS); return this; }

    /** setOnlyAlertOnce(true) */
    public br a() { setOnlyAlertOnce(true); return this; }

    /** setFlag(int, boolean): sets or clears Notification flags such as FLAG_ONGOING_EVENT. */
    public br a(int mask, boolean value) {
        if (value) {
            flagsOn |= mask;
            flagsOff &= ~mask;
        } else {
            flagsOff |= mask;
            flagsOn &= ~mask;
        }
        return this;
    }

    /** extend(Extender) with the code's wearable extender. */
    public br a(cf extender) {
        extender.a(this);
        return this;
    }

    /** build() */
    public Notification d() {
        setContentIntent(d);
        setLargeIcon(g);
        setPriority(j);
        setUsesChronometer(l);
        setLocalOnly(v);
        setCategory(w);
        if (x != null) {
            setExtras(x);
        }
        setVisibility(z);
        final Notification notification = build();
        notification.flags = (notification.flags | flagsOn) & ~flagsOff;
        return notification;
    }
}
