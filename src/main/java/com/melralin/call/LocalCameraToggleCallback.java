/*
 * Wraps a camera-operation callback for switching the local camera on or off. Each result is
 * logged with wording chosen by the enable flag, then forwarded to the delegate with the same
 * camera facing.
 */
package com.melralin.call;

import com.melralin.BbmLog;
import com.brarovia.bbm.BbmMediaCallService;

final class LocalCameraToggleCallback implements BbmMediaCallService.CameraOperationCallback {

    final CallManager controller;
    final BbmMediaCallService.CameraOperationCallback delegate;
    final boolean enable;

    LocalCameraToggleCallback(CallManager controller, BbmMediaCallService.CameraOperationCallback delegate, boolean enable) {
        this.controller = controller;
        this.delegate = delegate;
        this.enable = enable;
    }

    @Override
    public final void onSuccess(int cameraFacing) {
        // A null delegate skips both the log line and the forwarding, so passing null discards the
        // result.
        if (delegate != null) {
            BbmLog.logInfoFor(enable ? "Local camera on success" : "Local camera off success", CallManager.class);
            delegate.onSuccess(cameraFacing);
        }
    }

    @Override
    public final void onError() {
        if (delegate != null) {
            BbmLog.logInfoFor(enable ? "Local camera on failure" : "Local camera off failure", CallManager.class);
            delegate.onError();
        }
    }
}
