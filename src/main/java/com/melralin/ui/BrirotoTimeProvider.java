package com.melralin.ui;

import com.melralin.BbmLog;
import com.melralin.BrirotoManager;

/**
 * Supplies the current time from the Briroto instance, falling back to the system clock
 */
final class BrirotoTimeProvider implements com.briroto.android.controls.e_2 {

    final BrirotoQuickShareView owner;

    BrirotoTimeProvider(BrirotoQuickShareView owner) {
        this.owner = owner;
    }

    @Override
    public final long a() {
        // Falls back to the device clock, with a debug log, when the Briroto instance is null.
        if (BrirotoManager.getInstance().briroto != null) {
            return BrirotoManager.getInstance().briroto.J();
        }
        BbmLog.logDebug("retrieveBrirotoInformations: getTime: null briroto");
        return System.currentTimeMillis();
    }
}
