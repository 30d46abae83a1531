/*
 * Finishes loading an avatar photo for the channel details screen. When the inherited task
 * completes, onPostExecute hands the result to display. display hides the fragment's progress bar
 * and then either records the picked image on the fragment or shows a toast. Last, it makes the
 * avatar view visible before the superclass draws the drawable.
 */
package com.melralin.ui.appdetails;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.melralin.R;
import com.melralin.model.DrawableHolder;
import com.melralin.photo.PhotoLoadTask;
import com.melralin.ui.ObservingImageView;
import com.melralin.util.CommonUtils;

final class AvatarLoadTask extends PhotoLoadTask {
    final ChannelDetailsFragment fragment;
    final ObservingImageView avatarImage;


    AvatarLoadTask(ChannelDetailsFragment ChannelDetailsFragment, Activity activity, ObservingImageView image, String filepath, final ObservingImageView avatarImage) {
        super(activity, image, filepath);
        fragment = ChannelDetailsFragment;
        this.avatarImage = avatarImage;
    }

    public final void onPostExecute(Object o) {
        display((DrawableHolder) o);
    }

    @Override
    public final void display(DrawableHolder drawable) {

        fragment.progressBar.setVisibility(View.GONE);

        // With a null inherited imagePath, the not-supported toast is shown and the fragment's
        // avatarUri keeps its previous value.
        if (imagePath != null) {

            fragment.editAvatarView.setVisibility(View.VISIBLE);
            fragment.avatarUri = imagePath;
            fragment.editable = original;

        } else {

            CommonUtils.showToastWithDuration((Context) fragment.getActivity(), fragment.getResources().getString(R.string.avatar_file_not_support), 0);
        }
        avatarImage.setVisibility(View.VISIBLE);
        super.display(drawable);
    }
}
