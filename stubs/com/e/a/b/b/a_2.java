// Stands for the image loader's decoder (Universal Image Loader's BaseImageDecoder) under the
// shortened name the code uses.
package com.e.a.b.b;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

public class a_2 extends BaseImageDecoder {

    public a_2(boolean loggingEnabled) {
        super(loggingEnabled);
    }
}
