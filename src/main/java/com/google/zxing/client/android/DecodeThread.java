package com.google.zxing.client.android;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * This thread does all the heavy lifting of decoding the images.
 */
public final class DecodeThread extends Thread {

  private final CaptureActivity activity;
  private final Map<DecodeHintType, Object> hints;
  private Handler handler;
  private final CountDownLatch readyLatch;

  /**
   * Builds the decode hints before the thread starts. Formats, character set and point callback
   * are fixed here and cannot be changed afterwards.
   */
  public DecodeThread(CaptureActivity activity,
               Collection<BarcodeFormat> decodeFormats,
               String characterSet,
               ResultPointCallback resultPointCallback) {

    this.activity = activity;
    readyLatch = new CountDownLatch(1);

    hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);

    // No formats given: take the enabled ones from the preferences.
    if (decodeFormats == null || decodeFormats.isEmpty()) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Each preference group that is enabled adds its formats. If none is enabled, the set
        // stays empty and is still stored as the format hint.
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
    // Stored even when the callback is null, since EnumMap accepts null values.
    hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);

  }

  /**
   * Blocks until run() has created the handler, so callers never get one before the looper is
   * ready.
   */
  public final Handler getHandler() {
    try {
      readyLatch.await();
    } catch (InterruptedException ie) {
    }
    return handler;
  }

  @Override
  public final void run() {
    // Must come before the handler is created, because a Handler binds to the looper of the thread
    // that creates it.
    Looper.prepare();
    handler = new ConversationCursor(activity, hints);
    // Released only after the handler is assigned, which is what getHandler() waits for.
    readyLatch.countDown();
    Looper.loop();
  }

}
