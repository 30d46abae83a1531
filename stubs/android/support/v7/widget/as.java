// Stands for android.support.v7.widget.AppCompatEditText of the support library 28.0.0 under the
// shortened name the code uses.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class as extends AppCompatEditText {

    public as(Context context) {
        super(context);
    }

    public as(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public as(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
