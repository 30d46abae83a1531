/*
 * Base64 helpers over android.util.Base64 that return null for null input, with one standard
 * variant and one URL-safe, single-line variant.
 */
package com.google.android.gms.cipher;

import android.util.Base64;

public final class Base64Utils {
    public final static String encodeToBase64(final byte[] data) {
        if (data == null) return null;
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    public final static String encodeToBase64NoWrap(final byte[] data) {
        if (data == null) return null;
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
