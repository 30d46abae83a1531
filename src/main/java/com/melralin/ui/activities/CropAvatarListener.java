/*
 * Opens the image cropper for the current channel avatar. If a save is pending, it only shows a
 * "can not crop" toast. When no image path is set, the click does nothing.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.melralin.R;
import com.melralin.util.CommonUtils;
import com.melralin.util.StringUtils;
import com.cropimage.f_2;

final class CropAvatarListener implements View.OnClickListener {
	final NewChannelActivity activity;

	CropAvatarListener(final NewChannelActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final View v)
	{
		if (activity.pendingSave) {
			CommonUtils.showToastWithDuration((Context)activity,
					activity.getResources().getString(R.string.can_not_crop), Toast.LENGTH_SHORT);
		} else if (!StringUtils.isBlank(activity.imagePath)) {
			Uri imageUri = Uri.parse(activity.imagePath);
			// The cropper is built from the avatar URI, configured through its fields, and kept on
			// the activity. Its intent is launched with request code 3, which the activity's
			// result handling must match.
			activity.imageCropper = new f_2(imageUri, (byte) 0);
			activity.imageCropper.b = imageUri;
			activity.imageCropper.c = true;
			activity.imageCropper.d = false;
			activity.imageCropper.g = false;
			activity.imageCropper.a = false;
			activity.imageCropper.e = true;
			activity.imageCropper.f = 204800;
			activity.startActivityForResult(activity.imageCropper.a(activity), 3);
		}
	}
}
