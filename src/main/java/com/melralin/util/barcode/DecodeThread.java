/*
 * Runs barcode decoding off the UI thread. The constructor turns the requested formats, character
 * set and point callback into ZXing decode hints. run gives the thread a looper and a
 * DecodeHandler built around a FrameDecoder over those hints. Callers must start the thread and
 * then fetch its handler through getHandler, which waits on a latch until run has made it. Each
 * decode message carries a preview frame, which the handler crops to the camera's framing
 * rectangle and decodes, then it posts a success or failure message back to the host's current
 * handler.
 */
package com.melralin.util.barcode;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;

import com.melralin.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.client.android.FormatSets;
import com.google.zxing.client.android.FrameDecoder;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The decode worker of a {@link CaptureHost}: a thread with its own looper whose handler decodes
 * each camera preview frame (R.id.decode) and tells the host's handler R.id.decode_succeeded, with
 * the result, or R.id.decode_failed. R.id.quit ends the thread.
 */
public class DecodeThread extends Thread {

    private final Context context;
    private final CaptureHost host;
    private final Map<DecodeHintType, Object> hints;
    /**
     * Opened once by run after the handler exists; getHandler waits on it, which also makes the
     * handler written on this thread visible to the caller.
     */
    private final CountDownLatch readyLatch = new CountDownLatch(1);
    private Handler handler;

    public <A extends Context & CaptureHost> DecodeThread(A activity, Collection<BarcodeFormat> decodeFormats,
            String characterSet, ResultPointCallback resultPointCallback) {
        this(activity, activity, decodeFormats, characterSet, resultPointCallback);
    }

    /**
     * Without formats, the ones switched on in the scanner preferences are read; the character set
     * and the point callback may be null.
     */
    public DecodeThread(Context context, CaptureHost host, Collection<BarcodeFormat> decodeFormats,
            String characterSet, ResultPointCallback resultPointCallback) {
        this.context = context;
        this.host = host;
        hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // Null or empty formats fall back to the preference switches; with all three off the set
        // stays empty.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
            if (prefs.getBoolean("preferences_decode_1D", false)) {
                decodeFormats.addAll(FormatSets.ONE_D_FORMATS);
            }
            if (prefs.getBoolean("preferences_decode_QR", false)) {
                decodeFormats.addAll(FormatSets.QR_CODE_FORMATS);
            }
            if (prefs.getBoolean("preferences_decode_Data_Matrix", false)) {
                decodeFormats.addAll(FormatSets.DATA_MATRIX_FORMATS);
            }
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        if (resultPointCallback != null) {
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
        }
    }

    /** The decode handler; blocks until the thread has made it. */
    public final Handler getHandler() {
        // Called before start, this waits until run has counted the latch down.
        try {
            readyLatch.await();
        } catch (InterruptedException ie) {
            // continue
        }
        return handler;
    }

    public final Handler a() {
        return getHandler();
    }

    /** What a decode_succeeded message carries: the decoded text. */
    protected Object toMessageResult(Result result) {
        // Only the text is kept; raw bytes, result points and format are dropped, and a subclass
        // may override this to pass the whole Result.
        return new Result(result.getText(), null, null, null);
    }

    @Override
    public final void run() {
        // The handler must be made after Looper.prepare so it binds to this thread's looper and
        // its messages are handled here, not on the caller's thread.
        Looper.prepare();
        handler = new DecodeHandler(new FrameDecoder(hints));
        readyLatch.countDown();
        Looper.loop();
    }

    private final class DecodeHandler extends Handler {
        private final FrameDecoder decoder;
        private boolean running = true;

        DecodeHandler(FrameDecoder decoder) {
            this.decoder = decoder;
        }

        @Override
        public void handleMessage(Message message) {
            // After quit, messages still delivered are ignored.
            if (!running) {
                return;
            }
            if (message.what == R.id.decode) {
                decode((byte[]) message.obj, message.arg1, message.arg2);
            } else if (message.what == R.id.quit) {
                running = false;
                Looper.myLooper().quit();
            }
        }

        private void decode(byte[] data, int width, int height) {
            // The host's camera manager is read for each frame; without it or without a framing
            // rectangle no decode runs and the frame counts as failed.
            Rect rect = host.getCameraManager() != null ? host.getCameraManager().getFramingRectInPreview() : null;
            Result result = null;
            if (rect != null && data != null) {
                // Only the framing rectangle is decoded: its left, top, width and height in
                // preview coordinates crop the width by height frame.
                result = decoder.decode(data, width, height, rect.left, rect.top, rect.width(), rect.height());
            }
            // The reply target is looked up per frame; with no handler the result is dropped and
            // nothing is sent.
            Handler target = host.getHandler();
            if (target == null) {
                return;
            }
            if (result != null) {
                Message.obtain(target, R.id.decode_succeeded, toMessageResult(result)).sendToTarget();
            } else {
                Message.obtain(target, R.id.decode_failed).sendToTarget();
            }
        }
    }
}
