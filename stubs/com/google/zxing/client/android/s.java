// Stands in for the ZXing Android client's IntentSource under the obfuscated name the app's code
// also uses: a, b, c and d are IntentSource's NATIVE_APP_INTENT, PRODUCT_SEARCH_LINK, ZXING_LINK and
// NONE; a() lists them.
package com.google.zxing.client.android;

public final class s {
    public static final int a = IntentSource.NATIVE_APP_INTENT;
    public static final int b = IntentSource.PRODUCT_SEARCH_LINK;
    public static final int c = IntentSource.ZXING_LINK;
    public static final int d = IntentSource.NONE;

    private s() {
    }

    public static int[] a() {
        return new int[] {a, b, c, d};
    }
}
