// Stands for the crop-image library's request options (CropImageOptions) under the shortened name
// some callers use, with the fields under shortened names: a face detection, b output uri,
// c scale, d return data, e scale up if needed, f maximum file size, g circle crop. a(Context)
// carries them into CropImageOptions.getIntent.
package com.cropimage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class f_2 extends CropImageOptions {
    public boolean a;
    public Uri b;
    public boolean c;
    public boolean d;
    public boolean e;
    public int f;
    public boolean g;

    public f_2(Uri sourceUri, byte unused) {
        super(sourceUri, unused);
    }

    /** getIntent(Context) */
    public Intent a(Context context) {
        faceDetection = a;
        outputUri = b;
        scale = c;
        returnData = d;
        scaleUpIfNeeded = e;
        maxFileSize = f;
        circleCrop = g;
        return getIntent(context);
    }
}
