/*
 * Delegate for one picture cell in the group media grid. createView builds a square
 * ObservingImageView sized by the activity's pictureSize, bind loads the chosen picture and
 * attaches a click listener, and recycle clears the drawable. The imageView field links these
 * calls: bind does nothing until createView has set it, and recycle expects it to be set.
 */
package com.melralin.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melralin.async.ObservableException;
import com.melralin.messaging.MessagePicturePair;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.util.image.ImageUtil;

final class MpcParticipantViewHolder implements ItemDelegate {

    MpcParticipantViewHolder(MpcParticipantAdapter parentAdapter) {
        this.parent = parentAdapter;
    }

    @Override
    public final void bind(final Object viewModel, final int position) throws ObservableException {
        final MessagePicturePair item = ((MessagePicturePair) viewModel);

        if (this.imageView != null) {
            // Animated GIFs use the largest path; any other picture uses the smallest.
            final String pictureurl = ImageUtil.isAnimatedGifFile(item.picture.largestPicturePath) ? item.picture.largestPicturePath : item.picture.smallestPicturePath;

            // With a null or empty path, nothing is loaded and the click listener is cleared here.
            if (pictureurl != null && !pictureurl.isEmpty()) {
                this.parent.activity.imageFetcher.loadImage(pictureurl, this.imageView);
                // A new listener on each bind keeps the click tied to this position's item, not to
                // an item bound earlier to a reused view.
                this.imageView.setOnClickListener(new MpcItemClickListener(this, item));
            } else {
                this.imageView.setOnClickListener(null);
            }
        }
    }

    @Override
    public final View createView(final LayoutInflater inflater, final ViewGroup container) {
        this.imageView = new ObservingImageView(container.getContext());
        this.imageView.setLayoutParams(new LinearLayout.LayoutParams(this.parent.activity.pictureSize, this.parent.activity.pictureSize));
        this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return this.imageView;
    }

    @Override
    public final void recycle() {
        this.imageView.setImageDrawable(null);
    }

    // Members
    final MpcParticipantAdapter parent;
    public ImageView imageView;
}
