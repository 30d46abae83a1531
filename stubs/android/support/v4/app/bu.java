// Stands for android.support.v4.app.NotificationCompat.InboxStyle of the support library 28.0.0
// under the shortened name the code uses; it hands on to the real style.
package android.support.v4.app;

public class bu {
    final NotificationCompat.InboxStyle a;

    /** InboxStyle(Builder): attaches the style to the builder. */
    public bu(br builder) {
        this.a = new NotificationCompat.InboxStyle(builder);
    }

    /** addLine(CharSequence) */
    public bu a(CharSequence line) {
        a.addLine(line);
        return this;
    }
}
