// Stands for the teltavel picture helper used when the no-crop setting is on. It hands the picked
// image on to the app's own picture-result handler.
package com.teltavel.dp;

import android.app.Activity;
import android.net.Uri;

import java.io.IOException;

public final class giffer {
    private giffer() {
    }

    public static boolean handleImageResult(Activity activity, int requestCode, Uri selection, boolean rawFile)
            throws IOException {
        return com.melralin.ui.ImageCropper.cropImage(activity, requestCode, selection, rawFile);
    }
}
