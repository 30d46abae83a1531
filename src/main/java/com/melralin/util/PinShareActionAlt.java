/*
 * Follows the same rendering and sharing flow as PinShareAction, except that only the PIN is
 * required and the label shows the upper-cased PIN instead of a separate display PIN. The bitmap
 * goes to the media store, or when that fails to a cached JPEG that is shared once
 * PinShareScanListenerAlt receives the scan result.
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

final class PinShareActionAlt implements Condition {
    final Activity activity;

    PinShareActionAlt(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns false only for a blank PIN. Past that check it returns true even when saving the
     * image failed, with the error logged.
     */
    @Override // com.melralin.async.Condition
    public final boolean isSatisfied() throws ObservableException {
        String pin = Alaskaki.getAdsModel().getPin();
        if (StringUtils.isBlank(pin)) {
            return false;
        }
        // Locale.US keeps the upper-casing independent of the device locale; the result feeds both
        // the label and the direct share.
        String upperCase = pin.toUpperCase(Locale.US);
        Context context = Alaskaki.getInstance();
        View view = LayoutInflater.from(context).inflate(R.layout.view_pin_share, null);
        ((TextView) view.findViewById(R.id.view_pin_share_barcode_pin)).setText(Alaskaki.getInstance().getResources().getString(R.string.profile_pin_barcode_label, upperCase));
        ((ImageView) view.findViewById(R.id.view_pin_share_barcode_qr)).setImageBitmap(PinShareUtil.createQrCode(pin));
        // MeasureSpec.EXACTLY pins the view to 640 by 640 pixels; the layout call has
        // to follow before drawing.
        view.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        String imageUri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "share_my_pin", null);
        if (imageUri == null) {
            // The media store refused the image: write it to the cache directory and share it once scanned
            try {
                // There is one file per PIN in the external cache, and an existing file is removed
                // before the new JPEG is written.
                File file = new File(context.getExternalCacheDir(), pin + ".jpg");
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                fileOutputStream.close();
                // The scan listener receives the PIN as stored, not the upper-cased form.
                MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, new PinShareScanListenerAlt(this, pin));
            } catch (Exception e) {
                BbmLog.logError(e);
            }
        } else {
            PinShareUtil.sharePinImage(this.activity, upperCase, Uri.parse(imageUri));
        }
        // Freed only after the synchronous insert or compress has used it.
        bitmap.recycle();
        return true;
    }
}
