/*
 * Starts cropping the channel's current avatar when the owner taps the edit icon. While the
 * fragment is in its editable state a toast appears instead, and when avatarUri is blank the tap
 * does nothing. The crop request is stored on the fragment and launched with REQUEST_CODE_CROP, so
 * the result comes back to ChannelDetailsFragment.onActivityResult, which loads the image from the
 * "path" extra.
 */
package com.melralin.ui.appdetails;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melralin.R;
import com.melralin.util.CommonUtils;
import com.melralin.util.StringUtils;
import com.cropimage.CropImageOptions;

/**
 * as name suggest, onclick listener for the edit avatar image present at the top.
 *
 */
final class EditAvatarClickListener implements View.OnClickListener {
	final ChannelDetailsFragment detailsFragment;

	/**
	 * default constructor
	 * @param _detailsFragment
	 */
	EditAvatarClickListener(ChannelDetailsFragment _detailsFragment) {
		detailsFragment = _detailsFragment;
	}

	@Override
	public final void onClick(final View v) {
		if(detailsFragment.editable){
			CommonUtils.showToast(detailsFragment.channelActivity.getApplicationContext(), 
					detailsFragment.getResources().getString(R.string.can_not_crop, 0));
		}else if(!StringUtils.isBlank(detailsFragment.avatarUri))
		{
			final Uri avatarUrl = Uri.parse(detailsFragment.avatarUri);
			detailsFragment.cropRequest = new CropImageOptions(avatarUrl, (byte) 0);
			// The output overwrites the source URI. The image is scaled down but never up, cropped
			// as a rectangle, saved to a file rather than returned as data, and held to a
			// maxFileSize of 204800 (200 * 1024).
			detailsFragment.cropRequest.outputUri = avatarUrl;
			detailsFragment.cropRequest.scale = true;
			detailsFragment.cropRequest.scaleUpIfNeeded=false;
			detailsFragment.cropRequest.circleCrop = false;
			detailsFragment.cropRequest.returnData = false;
			detailsFragment.cropRequest.saveToFile= true;
			detailsFragment.cropRequest.maxFileSize = 200 * 1024;
			final Intent cropIntent = detailsFragment.cropRequest.getIntent(detailsFragment.channelActivity);

			detailsFragment.startActivityForResult(cropIntent, ChannelDetailsFragment.REQUEST_CODE_CROP);
		}

	}

}
