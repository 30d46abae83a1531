// Stands in for the ZXing Android client's DecodeFormatManager: the formats a scan request asks
// for, from its SCAN_FORMATS list or else its SCAN_MODE (null when it names neither).
package com.google.zxing.client.android;

import android.content.Intent;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.regex.Pattern;

public final class DecodeFormatManager {
    private static final Pattern COMMA_PATTERN = Pattern.compile(",");

    public static final Collection<BarcodeFormat> PRODUCT_FORMATS = FormatSets.PRODUCT_FORMATS;

    private DecodeFormatManager() {
    }

    public static Collection<BarcodeFormat> parseDecodeFormats(Intent intent) {
        List<String> scanFormats = null;
        String scanFormatsString = intent.getStringExtra("SCAN_FORMATS");
        if (scanFormatsString != null) {
            scanFormats = Arrays.asList(COMMA_PATTERN.split(scanFormatsString));
        }
        return parseDecodeFormats(scanFormats, intent.getStringExtra("SCAN_MODE"));
    }

    public static Collection<BarcodeFormat> parseDecodeFormats(Uri inputUri) {
        List<String> formats = inputUri.getQueryParameters("SCAN_FORMATS");
        if (formats != null && formats.size() == 1 && formats.get(0) != null) {
            formats = Arrays.asList(COMMA_PATTERN.split(formats.get(0)));
        }
        return parseDecodeFormats(formats, inputUri.getQueryParameter("SCAN_MODE"));
    }

    private static Collection<BarcodeFormat> parseDecodeFormats(Iterable<String> scanFormats, String decodeMode) {
        if (scanFormats != null) {
            Collection<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
            try {
                for (String format : scanFormats) {
                    formats.add(BarcodeFormat.valueOf(format));
                }
                return formats;
            } catch (IllegalArgumentException iae) {
                // A format that is not known: fall back to the scan mode.
            }
        }
        if (decodeMode != null) {
            if ("PRODUCT_MODE".equals(decodeMode)) {
                // The mode's shared unmodifiable set comes back, so adding to the result throws,
                // unlike ZXing, whose mode sets are plain EnumSets.
                return FormatSets.PRODUCT_FORMATS;
            }
            if ("QR_CODE_MODE".equals(decodeMode)) {
                return FormatSets.QR_CODE_FORMATS;
            }
            if ("DATA_MATRIX_MODE".equals(decodeMode)) {
                return FormatSets.DATA_MATRIX_FORMATS;
            }
            if ("ONE_D_MODE".equals(decodeMode)) {
                return FormatSets.ONE_D_FORMATS;
            }
        }
        return null;
    }
}
