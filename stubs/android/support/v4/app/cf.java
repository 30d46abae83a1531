// Stands for android.support.v4.app.NotificationCompat.WearableExtender of the support library
// 28.0.0 under the shortened name the code uses. The code sets background (a), content icon (b),
// content icon gravity (c) and gravity (d) as fields; a(br) carries them into the real extender and
// extends the builder with it.
package android.support.v4.app;

import android.graphics.Bitmap;
import android.view.Gravity;

@SuppressWarnings("deprecation")
public class cf {
    private final NotificationCompat.WearableExtender extender = new NotificationCompat.WearableExtender();
    public Bitmap a;
    public int b;
    public int c = Gravity.END;
    public int d = Gravity.BOTTOM;

    /** addAction(Action) */
    public cf a(bm action) {
        extender.addAction(action.a);
        return this;
    }

    /** extend(Builder) */
    public br a(br builder) {
        extender.setBackground(a);
        extender.setContentIcon(b);
        extender.setContentIconGravity(c);
        extender.setGravity(d);
        builder.extend(extender);
        return builder;
    }
}
