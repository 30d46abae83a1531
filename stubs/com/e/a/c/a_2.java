// Stands for the image loader's size helpers (Universal Image Loader's ImageSizeUtils) under the
// shortened name the code uses; it hands on to them.
package com.e.a.c;

import com.e.a.b.a.f_2;
import com.e.a.b.e.b_2;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;

public class a_2 {

    /** defineTargetSizeForView(ImageAware, ImageSize) */
    public static f_2 a(b_2 imageAware, f_2 maxImageSize) {
        final ImageSize size = ImageSizeUtils.defineTargetSizeForView(imageAware, maxImageSize.c());
        return new f_2(size.getWidth(), size.getHeight());
    }
}
