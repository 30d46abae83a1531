// Stands in for Play services ads service registry as the render task uses it: the
// flag values (no server-sent values here, so each flag has its default) and the web-view helper.
package com.google.android.gms.ads.internal;

import com.google.android.gms.cipher.Flag;
import com.google.android.gms.cipher.WebViewUtils;

public final class AdServices {
    private static final WebViewUtils WEB_VIEW_UTILS = new WebViewUtils();
    private static final FlagValues FLAG_VALUES = new FlagValues();

    private AdServices() {
    }

    public static FlagValues flagValues() {
        return FLAG_VALUES;
    }

    public static WebViewUtils webViewUtils() {
        return WEB_VIEW_UTILS;
    }

    /** The values of the ad flags. */
    public static final class FlagValues {
        public <T> T get(Flag<T> flag) {
            return flag.getDefaultValue();
        }
    }
}
