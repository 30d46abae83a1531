// Stands in for Maps BitmapDescriptorFactory: a(bitmap) and a(resourceId) make a
// marker image.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class b_2 {
    private b_2() {
    }

    public static a_2 a(Bitmap image) {
        return new a_2(image, 0);
    }

    public static a_2 a(int resourceId) {
        return new a_2(null, resourceId);
    }
}
