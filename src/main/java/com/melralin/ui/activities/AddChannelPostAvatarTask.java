/*
 * Handles the result of a photo load for a channel post. When `display` receives a usable image it
 * shows the crop and cancel controls, disables picking another picture and copies the loaded path
 * into `AddChannelPostActivity`. Otherwise it shows an unsupported-file toast. In both cases it
 * refocuses the message field, schedules a delayed runnable, clears the busy flag and recomputes
 * whether the toolbar's submit button is enabled.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.view.View;

import com.melralin.R;
import com.melralin.photo.PhotoLoadTask;
import com.melralin.model.DrawableHolder;
import com.melralin.ui.ObservingImageView;
import com.melralin.util.CommonUtils;

final class AddChannelPostAvatarTask extends PhotoLoadTask
{
    final AddChannelPostActivity activity;

    AddChannelPostAvatarTask(AddChannelPostActivity addchannelpostactivity, Activity activity1, ObservingImageView observingimageview, String s)
    {
        super(activity1, observingimageview, s);
        activity = addchannelpostactivity;
    }

    public final void display(DrawableHolder drawableholder) {
        activity.progressBar.setVisibility(View.GONE);
        // A null `imagePath` is treated as a failed or unsupported load, so none of the post-image
        // fields on the activity are touched.
        if(imagePath != null){
            activity.cropButton.setVisibility(View.VISIBLE);
            activity.cancelButton.setVisibility(View.VISIBLE);
            activity.addPictureButton.setEnabled(false);
            activity.channelPostImage.setVisibility(View.VISIBLE);
            activity.imageCropped = original;
            activity.channelImagePath = imagePath;
            // `imageMd5` is only filled when still null, so a later load keeps the value set by
            // the first one.
            if(activity.imageMd5 == null)
                activity.imageMd5 = mimeType;
        }else{
            CommonUtils.showToastWithDuration(activity, activity.getResources().getString(R.string.avatar_file_not_support), 0);
        }
        activity.messageEdit.requestFocus();
        activity.handler.postDelayed(new DelayedDismissRunnable(this), 200L);
        super.display(drawableholder);
        // The busy flag is cleared before the toolbar check below, so that check sees `imageBusy`
        // as it is after `clearImageBusy`.
        AddChannelPostActivity.clearImageBusy(activity);
        // Submitting is allowed only when `postSubmitted` is true and no image work is in
        // progress.
        activity.toolbar.setPositiveButtonEnabled(activity.postSubmitted && !activity.imageBusy);
    }

    /**
     * Forwards the background result to `display`; the result must be a `DrawableHolder` or null,
     * or the cast throws.
     */
    public final void onPostExecute(Object obj)
    {
        display((DrawableHolder)obj);
    }
}
