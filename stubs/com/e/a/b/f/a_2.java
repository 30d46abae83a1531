// Stands for the image loader's loading listener (Universal Image Loader's ImageLoadingListener)
// under the shortened name the code uses; f_2 hands the served loader's callbacks to it.
package com.e.a.b.f;

import android.graphics.Bitmap;

import com.e.a.b.a.b_2;

public interface a_2 {
    /** onLoadingStarted */
    void a();

    /** onLoadingFailed */
    void a(String imageUri, b_2 failReason);

    /** onLoadingComplete */
    void a(String imageUri, Bitmap loadedImage);
}
