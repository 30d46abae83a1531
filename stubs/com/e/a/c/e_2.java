// Stands for the image loader's log (Universal Image Loader's L) under the shortened name the code
// uses; it hands on to it.
package com.e.a.c;

import com.nostra13.universalimageloader.utils.L;

public class e_2 {

    /** w(String): logs a warning. */
    public static void c(String message) {
        L.w(message);
    }
}
