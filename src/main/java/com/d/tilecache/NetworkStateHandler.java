/*
 * Sets the owning TileCacher's useDisk flag from incoming messages: 61 sets it true, 62 sets it
 * false, and any other code leaves it unchanged. TileDownloadHandler reads that flag to decide
 * whether to request uncached tiles.
 */
package com.d.tilecache;

import android.os.Handler;
import android.os.Message;

final class NetworkStateHandler extends Handler {

    final TileCacher overlay;

    private NetworkStateHandler(final TileCacher overlay) {
        this.overlay = overlay;
    }

    NetworkStateHandler(final TileCacher overlay, byte unused) {
        this(overlay);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 61:
                // Network available
                overlay.useDisk = true;
                break;

            case 62:
                // No network connection
                overlay.useDisk = false;
                break;
        }

        super.handleMessage(msg);
    }
}
