/*
 * Opens image cropping for the activity's chosen channel image when clicked. Once
 * activity.imageCropped is set, a click only shows the can_not_crop toast, and with an empty
 * channelImagePath it does nothing. Otherwise it stores a fresh CropImageOptions on the activity
 * and starts the crop for a result.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.melralin.R;
import com.melralin.util.StringUtils;
import com.melralin.util.CommonUtils;
import com.cropimage.CropImageOptions;

final class AddChannelPostCropListener implements View.OnClickListener {
    final AddChannelPostActivity activity;

    AddChannelPostCropListener(AddChannelPostActivity addChannelPostActivity) {
        this.activity = addChannelPostActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.imageCropped) {
            CommonUtils.showToastWithDuration((Context) this.activity, this.activity.getResources().getString(R.string.can_not_crop), 0);
        } else if (!StringUtils.isEmpty(this.activity.channelImagePath)) {
            Uri parse = Uri.parse(this.activity.channelImagePath);
            this.activity.cropResult = new CropImageOptions(parse, (byte) 0);
            // The crop result is sent to the same URI as the source image.
            this.activity.cropResult.outputUri = parse;
            this.activity.cropResult.scale = true;
            this.activity.cropResult.returnData = false;
            this.activity.cropResult.circleCrop = false;
            this.activity.cropResult.scaleUpIfNeeded = true;
            this.activity.cropResult.faceDetection = false;
            this.activity.cropResult.maxFileSize = 204800;
            // Request code 2 marks this crop when its result returns to the activity.
            this.activity.startActivityForResult(this.activity.cropResult.buildIntent(this.activity), 2);
        }
    }
}
