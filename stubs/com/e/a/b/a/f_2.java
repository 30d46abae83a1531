// Stands for the image loader's size (Universal Image Loader's ImageSize) under the shortened name
// the code uses: a is the width, b the height.
package com.e.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageSize;

public class f_2 {
    public final int a;
    public final int b;

    public f_2(int width, int height) {
        this.a = width;
        this.b = height;
    }

    public ImageSize c() {
        return new ImageSize(a, b);
    }
}
