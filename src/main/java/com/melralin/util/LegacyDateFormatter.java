package com.melralin.util;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Date range formatting for releases before API 18, where DateUtilsCompat does not use the
 * platform formatter directly; it formats through the platform's DateUtils with the same flags.
 */
final class LegacyDateFormatter {

    private LegacyDateFormatter() {
    }

    static String formatDateRange(Context context, long startMillis, long endMillis, int flags) {
        return DateUtils.formatDateRange(context, startMillis, endMillis, flags);
    }
}
