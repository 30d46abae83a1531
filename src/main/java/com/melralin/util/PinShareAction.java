/*
 * Renders the user's PIN as a shareable image and hands it to PinShareUtil. isSatisfied inflates
 * the share layout with the display PIN as label and a QR code of the raw PIN, draws it into a 640
 * by 640 bitmap and inserts it into the media store. If that insert returns null, the bitmap is
 * written as a JPEG to the external cache and shared after PinShareScanListener hears that the
 * scan has finished.
 */
package com.melralin.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

final class PinShareAction implements Condition {
    final Activity activity;

    PinShareAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns false with no side effects when the PIN or display PIN is blank. Otherwise it
     * returns true whether the share started, is waiting on the scan, or failed and was logged.
     */
    @Override // com.melralin.async.Condition
    public final boolean isSatisfied() throws ObservableException {
        String pin = Alaskaki.getAdsModel().getPin();
        if (StringUtils.isBlank(pin)) {
            return false;
        }
        String displayPin = Alaskaki.getAdsModel().getDisplayPin();
        if (displayPin == null || StringUtils.isBlank(displayPin)) {
            return false;
        }
        // The upper-cased PIN is used only for the direct media-store share; the scan fallback
        // gets the PIN as stored.
        String upperCase = pin.toUpperCase(Locale.US);
        Context context = Alaskaki.getInstance();
        View view = LayoutInflater.from(context).inflate(R.layout.view_pin_share, null);
        ((TextView) view.findViewById(R.id.view_pin_share_barcode_pin)).setText(Alaskaki.getInstance().getResources().getString(R.string.profile_pin_barcode_label, displayPin));
        ((ImageView) view.findViewById(R.id.view_pin_share_barcode_qr)).setImageBitmap(PinShareUtil.createQrCode(pin));
        // The inflated view is forced to exactly 640 by 640 pixels.
        view.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The bitmap is inserted under the title share_my_pin, and a null result selects the cache
        // fallback.
        String imageUri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "share_my_pin", null);
        if (imageUri == null) {
            // The media store refused the image: write it to the cache directory and share it once scanned
            try {
                // The file is named after the PIN, and any earlier copy is deleted first so each
                // share writes a fresh image.
                File file = new File(context.getExternalCacheDir(), pin + ".jpg");
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // Written as JPEG at quality 90.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                fileOutputStream.close();
                MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, new PinShareScanListener(this, pin));
            } catch (Exception e) {
                BbmLog.logError(e);
            }
        } else {
            PinShareUtil.sharePinImage(this.activity, upperCase, Uri.parse(imageUri));
        }
        // Recycling after both branches works because insertImage or compress has already finished
        // with the pixels by this point.
        bitmap.recycle();
        return true;
    }
}
