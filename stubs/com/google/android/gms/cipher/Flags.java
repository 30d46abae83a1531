// Stands in for Play services ads flag list: the settings the ad code reads.
package com.google.android.gms.cipher;

final class Flags {
    static final Flag<Long> webViewRenderTimeout = new Flag<Long>("gads:webview_render_timeout_ms", 60000L);

    private Flags() {
    }
}
