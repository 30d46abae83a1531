/*
 * Shares the cached PIN image once the media scanner has indexed it, reaching the activity through
 * the PinShareActionAlt that created this listener.
 */
package com.melralin.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class PinShareScanListenerAlt implements MediaScannerConnection.OnScanCompletedListener {
    final PinShareActionAlt action;
    final String pin;

    PinShareScanListenerAlt(PinShareActionAlt pinShareActionAlt, String pin) {
        this.action = pinShareActionAlt;
        this.pin = pin;
    }

    /**
     * Uses the scan's URI and the PIN as stored, not upper-cased.
     */
    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String path, Uri uri) {
        PinShareUtil.sharePinImage(this.action.activity, this.pin, uri);
    }
}
