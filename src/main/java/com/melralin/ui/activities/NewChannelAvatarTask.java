/*
 * Photo load task for the new-channel screen; its display step updates the activity once the
 * picture is loaded. If the load produced an image path, it stores the path and the original flag,
 * marks the icon ready, and shows the crop button. Otherwise it shows an unsupported-file toast.
 * In both cases the icon view is made visible, the inherited display runs, and the save button is
 * re-evaluated.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.melralin.R;
import com.melralin.model.DrawableHolder;
import com.melralin.photo.PhotoLoadTask;
import com.melralin.ui.ObservingImageView;
import com.melralin.util.CommonUtils;

final class NewChannelAvatarTask extends PhotoLoadTask {
	final NewChannelActivity activity;

	NewChannelAvatarTask(final NewChannelActivity activity, Activity ctx, ObservingImageView imgview, String imgUrl)
	{
		super(ctx, imgview, imgUrl);
		this.activity = activity;
	}

	@Override
	public void onPostExecute(Object holder)
	{
		// The loaded result is routed straight into display.
		display((DrawableHolder) holder);
	}

	@Override
	public void display(final DrawableHolder holder)
	{
		activity.progressBar.setVisibility(View.GONE);

		if (imagePath != null) {
			activity.pendingSave = original;
			activity.imagePath = imagePath;
			NewChannelActivity.markIconReady(activity);
			activity.cropButton.setVisibility(View.VISIBLE);
		} else {
			CommonUtils.showToastWithDuration((Context)activity,
					activity.getResources().getString(R.string.avatar_file_not_support), Toast.LENGTH_SHORT);
		}

		activity.channelIconView.setVisibility(View.VISIBLE);

		super.display(holder);

		// The save button is refreshed last, so it sees the image path and icon state set above.
		activity.updateSaveButton();
	}
}
