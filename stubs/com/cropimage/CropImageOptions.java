// Stands for the crop-image library's request options. getIntent (also called buildIntent) asks
// an image cropper, through the standard crop action and its extras, to crop the source image
// into outputUri.
package com.cropimage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CropImageOptions {
    /** The image to crop. */
    final Uri sourceUri;
    public Uri outputUri;
    public boolean scale;
    public boolean returnData;
    public boolean circleCrop;
    public boolean scaleUpIfNeeded;
    public boolean faceDetection;
    public boolean saveToFile;
    public int maxFileSize;

    public CropImageOptions(Uri sourceUri, byte unused) {
        this.sourceUri = sourceUri;
    }

    public Intent getIntent(Context context) {
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri != null ? sourceUri : outputUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", scale);
        intent.putExtra("scaleUpIfNeeded", scaleUpIfNeeded);
        intent.putExtra("return-data", returnData);
        intent.putExtra("circleCrop", circleCrop);
        intent.putExtra("noFaceDetection", !faceDetection);
        intent.putExtra("max-file-size", maxFileSize);
        if (outputUri != null && (saveToFile || !returnData)) {
            intent.putExtra("output", outputUri);
        }
        return intent;
    }

    public Intent buildIntent(Context context) {
        return getIntent(context);
    }
}
