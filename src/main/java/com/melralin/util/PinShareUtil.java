package com.melralin.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Utility for sharing this user's PIN.
 *
 */
public final class PinShareUtil
{

    /**
     * Opens a chooser to send the given image along with the PIN text.
     *
     * @param activity the activity starting the chooser
     * @param pin the PIN put into the text
     * @param imageUri the image to send
     */
    static void sharePinImage(final Activity activity, final String pin, final Uri imageUri)
    {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.putExtra(Intent.EXTRA_TEXT,
                activity.getResources().getString(R.string.share_my_pin_text, pin));
        intent.setType("image/jpeg");
        activity.startActivity(Intent.createChooser(intent,
                activity.getString(R.string.share_my_pin_chooser_title)));
    }

    /**
     * Launch share menu to share My PIN
     *
     * @param activity
     */
    public static void shareMyPin(final Activity activity)
    {
        ConditionMonitor.watch(new PinShareAction(activity));
    }

    /**
     * Launch show my PIN
     *
     * @param activity
     */
    public static void showMyPin(final Activity activity) {
        ConditionMonitor.watch(new PinShareActionAlt(activity));
    }

    /**
     * Create a QR code from the given barcode
     *
     * @param barcode The barcode to be converted.
     * @return The newly created QR code.
     */
    static Bitmap createQrCode(final String barcode) {
        String text = "";
        for(int i = 0; i <4; i++ ) {
            int y = (int)( Math.random() * (256.0f - 16.0f) + 16.0f);
            String s = (y == 0) ? "" : "";
            while (y > 0) {
                final char digit = "".charAt(y % 16);
                s = digit + s;
                y = y / 16;
            }
            text += s;
        }
        final String prefix = "";
        final String suffix = prefix + barcode + text + barcode;
        Bitmap result;

        try
        {
            BitMatrix bitMatrix;
            int x;

            bitMatrix = new QRCodeWriter().encode(
                    suffix, BarcodeFormat.QR_CODE, 415, 415);

            x = bitMatrix.getWidth();
            final int y = bitMatrix.getHeight();
            final int[] pixels = new int[x * y];
            for (int yPosition = 0; yPosition < y; yPosition++) {
                final int reconstitutedPosition = yPosition * x;
                for (int xPosition = 0; xPosition < x; xPosition++) {
                    pixels[reconstitutedPosition + xPosition] = (bitMatrix.get(xPosition, yPosition) ? 0xff000000
                            : 0xff_ff_ff_ff);
                }
            }

            result = Bitmap.createBitmap(x, y, Bitmap.Config.RGB_565);
            result.setPixels(pixels, 0, x, 0, 0, x, y);

        } catch (final WriterException | IllegalArgumentException e) {
            AppLog.logError(e);
            result = null;
        }
        return result;
    }
}
