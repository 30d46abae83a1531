// Stands in for the ZXing Android client's frame decoding: reads a barcode from a camera preview
// frame with the served ZXing core reader (com.google.zxing), given the client's decode hints
// (formats, character set, the callback for possible result points), and gives the result in the
// client's own types.
package com.garraro.zxing.client.android;

import com.garraro.zxing.BarcodeFormat;
import com.garraro.zxing.DecodeHintType;
import com.garraro.zxing.Result;
import com.garraro.zxing.ResultPoint;
import com.garraro.zxing.ResultPointCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class FrameDecoder {
    private final com.google.zxing.MultiFormatReader reader = new com.google.zxing.MultiFormatReader();

    public FrameDecoder(Map<DecodeHintType, Object> hints) {
        Map<com.google.zxing.DecodeHintType, Object> coreHints =
                new EnumMap<com.google.zxing.DecodeHintType, Object>(com.google.zxing.DecodeHintType.class);
        Object formats = hints.get(DecodeHintType.POSSIBLE_FORMATS);
        if (formats instanceof Collection) {
            List<com.google.zxing.BarcodeFormat> coreFormats = new ArrayList<com.google.zxing.BarcodeFormat>();
            for (Object format : (Collection<?>) formats) {
                coreFormats.add(com.google.zxing.BarcodeFormat.valueOf(((BarcodeFormat) format).name()));
            }
            coreHints.put(com.google.zxing.DecodeHintType.POSSIBLE_FORMATS, coreFormats);
        }
        Object characterSet = hints.get(DecodeHintType.CHARACTER_SET);
        if (characterSet != null) {
            coreHints.put(com.google.zxing.DecodeHintType.CHARACTER_SET, characterSet);
        }
        final Object callback = hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
        if (callback instanceof ResultPointCallback) {
            coreHints.put(com.google.zxing.DecodeHintType.NEED_RESULT_POINT_CALLBACK, new com.google.zxing.ResultPointCallback() {
                @Override
                public void foundPossibleResultPoint(com.google.zxing.ResultPoint point) {
                    ((ResultPointCallback) callback).foundPossibleResultPoint(new ResultPoint(point.getX(), point.getY()));
                }
            });
        }
        reader.setHints(coreHints);
    }

    /** The barcode in a luminance frame, or null when the frame holds none. */
    public Result decode(byte[] data, int width, int height, int left, int top, int cropWidth, int cropHeight) {
        com.google.zxing.PlanarYUVLuminanceSource source = new com.google.zxing.PlanarYUVLuminanceSource(
                data, width, height, left, top, cropWidth, cropHeight, false);
        try {
            com.google.zxing.Result raw = reader.decodeWithState(
                    new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source)));
            com.google.zxing.ResultPoint[] rawPoints = raw.getResultPoints();
            ResultPoint[] points = null;
            if (rawPoints != null) {
                points = new ResultPoint[rawPoints.length];
                for (int i = 0; i < rawPoints.length; i++) {
                    points[i] = rawPoints[i] == null ? null : new ResultPoint(rawPoints[i].getX(), rawPoints[i].getY());
                }
            }
            return new Result(raw.getText(), raw.getRawBytes(), points, BarcodeFormat.valueOf(raw.getBarcodeFormat().name()));
        } catch (com.google.zxing.ReaderException re) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
