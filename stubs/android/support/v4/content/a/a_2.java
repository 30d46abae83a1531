// Stands for android.support.v4.content.res.ResourcesCompat of the support library 28.0.0 under
// the shortened name the code uses; it hands on to the real class.
package android.support.v4.content.a;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;

public class a_2 {

    /** getDrawable(Resources, int, Theme) */
    public static Drawable a(Resources res, int id, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(res, id, theme);
    }
}
