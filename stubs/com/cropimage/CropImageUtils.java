// Stands for the crop-image library's bitmap helpers.
package com.cropimage;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;

public final class CropImageUtils {
    private CropImageUtils() {
    }

    /**
     * Rotates the image by rotationAngle degrees and scales it down, keeping its aspect ratio, so
     * that the rotated image fits within newSize; an image that already fits is not enlarged.
     */
    public static Bitmap scaleAndRotateBitmap(Bitmap source, Point newSize, int rotationAngle) {
        final boolean sideways = (rotationAngle / 90) % 2 != 0;
        final int width = sideways ? source.getHeight() : source.getWidth();
        final int height = sideways ? source.getWidth() : source.getHeight();
        float scale = 1f;
        if (newSize != null && newSize.x > 0 && newSize.y > 0) {
            scale = Math.min(1f, Math.min((float) newSize.x / width, (float) newSize.y / height));
        }
        final Matrix matrix = new Matrix();
        matrix.postRotate(rotationAngle);
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
