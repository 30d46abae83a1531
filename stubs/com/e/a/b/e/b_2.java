// Stands for the image loader's view wrapper (Universal Image Loader's ImageViewAware) under the
// shortened name the code uses.
package com.e.a.b.e;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class b_2 extends ImageViewAware {

    public b_2(ImageView imageView) {
        super(imageView);
    }
}
