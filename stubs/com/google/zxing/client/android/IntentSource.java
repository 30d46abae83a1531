// Stands in for the ZXing Android client's IntentSource (where a scan request came from), with the
// enum flattened to int constants as the app's code uses it.
package com.google.zxing.client.android;

public final class IntentSource {
    public static final int NATIVE_APP_INTENT = 1;
    public static final int PRODUCT_SEARCH_LINK = 2;
    public static final int ZXING_LINK = 3;
    public static final int NONE = 4;

    private IntentSource() {
    }
}
