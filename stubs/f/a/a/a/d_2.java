// Stands for the photo-view library's PhotoView (shortened name): the ImageView that pictures are
// shown in.
package f.a.a.a;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class d_2 extends ImageView {

    public d_2(Context context) {
        super(context);
    }

    public d_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public d_2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
