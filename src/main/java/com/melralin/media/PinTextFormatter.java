/*
 * Formats range-bar pin labels from whole seconds into elapsed-time text, e.g. "75" becomes
 * "01:15".
 */
package com.melralin.media;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.melralin.AppLog;

final class PinTextFormatter implements com.appyvet.rangebar.m {

    final VideoActivity activity;

    PinTextFormatter(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final String a(String value) {
        // Formats a number of seconds as elapsed time
        String result = value;
        // Null or empty input is returned unchanged; text that is not an integer is logged and
        // shown as an empty label.
        if (!TextUtils.isEmpty(value)) {
            try {
                result = DateUtils.formatElapsedTime(Integer.parseInt(value));
            } catch (NumberFormatException e) {
                AppLog.logError(e, "Unable to format time", new Object[0]);
                result = "";
            }
        }
        return result;
    }

}
