package com.melralin.util.image;

import android.widget.ImageView;

import com.melralin.model.DrawableHolder;

/**
 * Callback that receives an image view together with a loaded drawable.
 */
public interface ImageLoadListener {

    /**
     * @param view The ImageView the result belongs to.
     * @param result The {@link com.melralin.model.DrawableHolder} that was loaded.
     */
    void showBitmap(ImageView view, DrawableHolder result);

}
