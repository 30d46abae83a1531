// Stands for the photo-view library's attacher (PhotoViewAttacher, shortened name): it watches
// taps on the image view and reports them to the tap listener j. a() (cleanup) detaches it.
package f.a.a.a;

import android.view.View;
import android.widget.ImageView;

public class e_2 implements View.OnClickListener {
    /** tap listener */
    public k j;
    private ImageView imageView;

    public e_2(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (j != null) {
            j.a();
        }
    }

    /** cleanup() */
    public void a() {
        if (imageView != null) {
            imageView.setOnClickListener(null);
            imageView = null;
        }
        j = null;
    }
}
