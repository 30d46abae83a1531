/*
 * Callback for turning the camera off once video support ends; it only logs whether that succeeded
 * or failed.
 */
package com.melralin.call;

import com.melralin.BbmLog;
import com.brarovia.bbm.BbmMediaCallService;

final class VideoEndCameraOffCallback implements BbmMediaCallService.CameraOperationCallback {

    final CallManager controller;

    VideoEndCameraOffCallback(CallManager controller) {
        this.controller = controller;
    }

    @Override
    public final void onSuccess(final int status) {
        BbmLog.logInfo("Camera disabled due to video support ending.");
    }

    @Override
    public final void onError() {
        BbmLog.logInfo("Camera cannot be disabled after video ending");
    }

}
