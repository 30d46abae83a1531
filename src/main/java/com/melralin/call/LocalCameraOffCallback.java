/*
 * Camera-operation callback that only logs, under the CallManager tag, whether turning the local
 * camera off succeeded or failed.
 */
package com.melralin.call;

import com.melralin.BbmLog;
import com.brarovia.bbm.BbmMediaCallService;

public final class LocalCameraOffCallback implements BbmMediaCallService.CameraOperationCallback {

    final CallManager controller;

    public LocalCameraOffCallback(CallManager controller) {
        this.controller = controller;
    }

    @Override
    public final void onSuccess(int cameraFacing) {
        BbmLog.logInfoFor("Local camera off success", CallManager.class);
    }

    @Override
    public final void onError() {
        BbmLog.logInfoFor("Local camera off fail", CallManager.class);
    }
}
