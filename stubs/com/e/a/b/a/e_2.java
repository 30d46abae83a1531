// Stands for the image loader's scale types (Universal Image Loader's ImageScaleType) under the
// shortened name the code uses.
package com.e.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class e_2 {
    /** NONE: the image is not scaled down. */
    public static final ImageScaleType a = ImageScaleType.NONE;
}
