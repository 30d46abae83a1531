// Stands for the image loader's failure reason (Universal Image Loader's FailReason) under the
// shortened name the code uses; a is the failure type.
package com.e.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b_2 {
    public final FailReason.FailType a;

    public b_2(FailReason reason) {
        this.a = reason.getType();
    }
}
