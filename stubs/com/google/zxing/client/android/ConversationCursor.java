// Stands in for the ZXing Android client's DecodeHandler (the name DecodeThread gives it): on the
// decode thread it decodes each preview frame the camera sends (IdRes.decode) inside the framing
// rectangle and tells the activity's handler decode_succeeded (with the Result) or decode_failed;
// IdRes.quit ends the thread's loop.
package com.google.zxing.client.android;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.util.Map;

final class ConversationCursor extends Handler {
    private final CaptureActivity activity;
    private final FrameDecoder decoder;
    private boolean running = true;

    ConversationCursor(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
        this.activity = activity;
        this.decoder = new FrameDecoder(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == IdRes.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == IdRes.quit) {
            running = false;
            Looper.myLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        Rect rect = activity.getCameraManager().getFramingRectInPreview();
        Result result = null;
        if (rect != null) {
            result = decoder.decode(data, width, height, rect.left, rect.top, rect.width(), rect.height());
        }
        Handler handler = activity.getHandler();
        if (handler == null) {
            return;
        }
        if (result != null) {
            Message.obtain(handler, IdRes.decode_succeeded, result).sendToTarget();
        } else {
            Message.obtain(handler, IdRes.decode_failed).sendToTarget();
        }
    }
}
