/*
 * Shares the cached PIN image once the media scanner has indexed it, reaching the activity through
 * the PinShareAction that created this listener.
 */
package com.melralin.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class PinShareScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final PinShareAction action;
    final String pin;

    PinShareScanListener(PinShareAction pinShareAction, String pin) {
        this.action = pinShareAction;
        this.pin = pin;
    }

    /**
     * Passes the URI produced by the scan, and the PIN as given, to PinShareUtil.sharePinImage.
     */
    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String path, Uri uri) {
        PinShareUtil.sharePinImage(this.action.activity, this.pin, uri);
    }
}
