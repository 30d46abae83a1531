/*
 * Row delegate for the group picture grid. createView builds a square ObservingImageView sized by
 * activity.pictureSize. bind loads the picture's image into that view through the activity's
 * imageFetcher and attaches a click listener, and recycle clears the drawable.
 */
package com.melralin.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melralin.async.ObservableException;
import com.melralin.group.GroupPicture;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.util.image.ImageUtil;

final class PictureViewHolder implements ItemDelegate {
    /**
     * Set by createView; bind skips all work while it is still null.
     */
    public ObservingImageView imageView;

    final GroupPicturesAdapter adapter;

    PictureViewHolder(GroupPicturesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void bind(Object o, int i) throws ObservableException {
        final GroupPicture picture = (GroupPicture) o;
        if (imageView != null) {
            // Animated GIFs use the full imagePath; every other picture uses thumbnailPath.
            final String iconUri = ImageUtil.isAnimatedGifFile(picture.imagePath) ? picture.imagePath : picture.thumbnailPath;
            // With no usable path, nothing is loaded and no listener is attached.
            if (iconUri != null && !iconUri.isEmpty()) {
                adapter.activity.imageFetcher.loadImage(iconUri, imageView);
                imageView.setOnClickListener(new PictureClickListener(this, picture));
            }
        }
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        imageView = new ObservingImageView(viewGroup.getContext());
        imageView.setLayoutParams(new LinearLayout.LayoutParams(adapter.activity.pictureSize, adapter.activity.pictureSize));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void recycle() {
        // Assumes createView has run; clears the image so a reused view does not show the old
        // picture.
        imageView.setImageDrawable(null);
    }
}
