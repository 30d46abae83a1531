// Stands for the image loader's display options (Universal Image Loader's DisplayImageOptions)
// under the shortened name the code uses; it holds the served library's options.
package com.e.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class d_2 {
    final DisplayImageOptions a;

    d_2(DisplayImageOptions options) {
        this.a = options;
    }
}
