package com.melralin.ui;

import android.app.Activity;
import android.net.Uri;

import com.cropimage.CropImageOptions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Sends a picked picture through the crop step. The cropped bitmap comes back to the caller's
 * onActivityResult, under requestCode, in the "data" extra.
 */
public final class ImageCropper {

    private ImageCropper() {
    }

    /**
     * Returns true when the crop was started. A picture that can't be opened throws IOException;
     * a raw file is handed on as it is.
     */
    public static boolean cropImage(Activity activity, int requestCode, Uri image, boolean rawFile) throws IOException {
        if (image == null) {
            return false;
        }
        if (!rawFile) {
            InputStream in = activity.getContentResolver().openInputStream(image);
            if (in == null) {
                return false;
            }
            in.close();
        }
        startCrop(activity, requestCode, image);
        return true;
    }

    /**
     * A file picked from the file list goes through the same crop step, under request code 4.
     * Returns false when the path names no readable file.
     */
    public static boolean handleSharedFile(Activity activity, String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        try {
            return cropImage(activity, 4, Uri.fromFile(file), false);
        } catch (IOException e) {
            return false;
        }
    }

    public static void startCrop(Activity activity, int requestCode, Uri image) {
        CropImageOptions options = new CropImageOptions(image, (byte) 0);
        options.scale = true;
        options.scaleUpIfNeeded = true;
        options.returnData = true;
        options.circleCrop = false;
        options.faceDetection = false;
        activity.startActivityForResult(options.buildIntent(activity), requestCode);
    }
}
