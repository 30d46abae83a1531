/*
 * Receives a loaded image and sizes its view: the width comes from
 * SharedServiceRow.computeImageWidth using the activity's resources, and the view, drawable and
 * width are then passed to ImageUtil.setImageViewRatio.
 */
package com.melralin.ui.activities;

import android.widget.ImageView;

import com.melralin.model.DrawableHolder;
import com.melralin.ui.messages.SharedServiceRow;
import com.melralin.util.image.ImageLoadListener;
import com.melralin.util.image.ImageUtil;

final class AvatarImageLoaderCallback implements ImageLoadListener {
    final ConversationActivity activity;
    
    AvatarImageLoaderCallback(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showBitmap(final ImageView view, final DrawableHolder d) {
        final int width = SharedServiceRow.computeImageWidth(activity.getResources());
        ImageUtil.setImageViewRatio(view, d, width);
    }
}
