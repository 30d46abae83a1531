/*
 * Runs one barcode scan on the main thread. The constructor starts a DecodeThread and passes its
 * handler to cameraHandler so frames reach it, then reacts to the messages that come back. A
 * decode_failed message asks for another frame. A restart_preview message asks for one only when
 * no request is outstanding. A decode_succeeded message returns the decoded text to whoever
 * started TeamChatBarcodeActivity and finishes it. The state field tracks whether a frame request
 * is pending.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melralin.R;
import com.melralin.util.barcode.DecodeThread;
import com.melralin.util.capture.DecodeState;
import com.google.zxing.Result;

final class BarcodeCaptureHandler
			extends Handler
        {
    private TeamChatBarcodeActivity activity;
    com.google.zxing.client.android.a.e_2 cameraHandler;
    final DecodeThread decodeThread;
    /**
     * SUCCESS means no frame request is outstanding and PREVIEW means one is; requestDecode acts
     * only in SUCCESS.
     */
    DecodeState state;

    public BarcodeCaptureHandler(TeamChatBarcodeActivity activity)
            {
        this.decodeThread = new DecodeThread(activity, null, null,
                new com.google.zxing.client.android.ac(activity.viewfinderView));
        this.decodeThread.start();
        // Starting in SUCCESS lets the requestDecode call below pass its guard and issue the first
        // frame request, which moves the state to PREVIEW.
        this.state = DecodeState.SUCCESS;
        this.activity = activity;
        this.cameraHandler = activity.cameraManager;
        this.cameraHandler.c();
        requestDecode();
        }

    @Override
    public final void handleMessage(Message message)
            {
        if (message.what == R.id.restart_preview)
            {
            Log.d(TeamChatBarcodeActivity.captureTag, "Got restart preview message");
            requestDecode();
            }
        else if (message.what == R.id.decode_succeeded)
            {
            Log.d(TeamChatBarcodeActivity.captureTag, "Got decode succeeded message");
            this.state = DecodeState.SUCCESS;
            Bundle bundle = message.getData();
            if (bundle != null)
                bundle.getParcelable("barcode_bitmap");

            // Hand the decoded text back to the caller.
            TeamChatBarcodeActivity activity = this.activity;
            Result rawResult = (Result) message.obj;
            // On success the scan is finished: the result goes back under "SCAN_RESULT" with
            // RESULT_OK, and the activity closes.
            activity.inactivityTimer.a();
            Intent intent = new Intent();
            intent.putExtra("SCAN_RESULT", rawResult.getText());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            }
        else if (message.what == R.id.decode_failed)
            {
            // Failed decodes loop: the handler stays in PREVIEW and immediately asks for the next
            // frame for the decode thread.
            this.state = DecodeState.PREVIEW;
            this.cameraHandler.a(this.decodeThread.getHandler(),
                              R.id.decode);
            }
        }

    private void requestDecode()
            {
        // The guard stops a restart_preview message from issuing a second request while one is
        // pending. For example, the constructor leaves PREVIEW, so a restart_preview arriving
        // before any result does nothing.
        if (this.state == DecodeState.SUCCESS)
            {
            this.state = DecodeState.PREVIEW;
            this.cameraHandler.a(this.decodeThread.getHandler(),
                              R.id.decode);
            this.activity.viewfinderView.a();
            }
        }
        }
