/*
 * Caches the thumbnail, like icon and comment-count views of one picture cell for PictureAdapter
 * to bind.
 */
package com.melralin.ui.activities;

import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.ui.SquaredObservingImageView;

public final class PictureHolder {
    final PictureAdapter adapter;
    SquaredObservingImageView picture;
    ImageView liking;
    TextView commentCount;

    public PictureHolder(PictureAdapter adapter) {
        this.adapter = adapter;
    }
}
