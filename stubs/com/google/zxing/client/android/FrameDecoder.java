// Stands in for the ZXing Android client's frame decoding: reads a barcode from a camera preview
// frame with the served ZXing core reader (com.google.zxing), given the client's decode hints
// (formats, character set, the callback for possible result points), and gives a result that holds
// the text, raw bytes, points and format alone.
package com.google.zxing.client.android;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class FrameDecoder {
    private final MultiFormatReader reader = new MultiFormatReader();

    public FrameDecoder(Map<DecodeHintType, Object> hints) {
        Map<DecodeHintType, Object> coreHints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        Object formats = hints.get(DecodeHintType.POSSIBLE_FORMATS);
        if (formats instanceof Collection) {
            List<BarcodeFormat> coreFormats = new ArrayList<BarcodeFormat>();
            for (Object format : (Collection<?>) formats) {
                coreFormats.add((BarcodeFormat) format);
            }
            coreHints.put(DecodeHintType.POSSIBLE_FORMATS, coreFormats);
        }
        Object characterSet = hints.get(DecodeHintType.CHARACTER_SET);
        if (characterSet != null) {
            coreHints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        Object callback = hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
        if (callback instanceof ResultPointCallback) {
            coreHints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, callback);
        }
        reader.setHints(coreHints);
    }

    /** The barcode in a luminance frame, or null when the frame holds none. */
    public Result decode(byte[] data, int width, int height, int left, int top, int cropWidth, int cropHeight) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                data, width, height, left, top, cropWidth, cropHeight, false);
        try {
            Result raw = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return new Result(raw.getText(), raw.getRawBytes(), raw.getResultPoints(), raw.getBarcodeFormat());
        } catch (ReaderException re) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
