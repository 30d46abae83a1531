/*
 * Shows fetched drawables in ImageViews, resizing views that are tagged as ad images first. Both
 * display paths read the view's tag. If the tag is ImageKind.AD and the layout height or width
 * exceeds the avatar-size dimension, AdImageHelper resizes the view from the drawable's width and
 * height. Observing views then receive the drawable wrapped in an observable value, while other
 * views get a bitmap extracted from it. The fading path does the same check and then hands off to
 * the parent's fading display.
 */
package com.melralin.util.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.ads.AdImageHelper;
import com.melralin.model.DrawableHolder;
import com.melralin.ui.ObservingImageView;
import com.melralin.util.ObservableValue;
import com.google.common.base.Optional;

public class AdImageLoader extends ImageFetcher {
	
	public AdImageLoader(final Activity act, final int height, final int width) {
		super(act, height, width);
	}
	
	public AdImageLoader(final Activity act) {
		super(act, -1);
	}


    @Override
    protected final void displayImage(final ImageView imageView, final DrawableHolder d) {

        AppLog.logDebug("AdClient setImageDrawableFromCache");

        if (imageView instanceof ObservingImageView) {
        	final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();		
			// If this threshold were 48 px, a 100x40 layout would be resized because its width
			// exceeds it, but a 48x48 layout would not.
			final int adImageSizeThreshold = activityRef.get().getResources().getDimensionPixelSize(R.dimen.spau_avatar_size);

			boolean isTag = hasAdTag(imageView);

			if (isTag && (layoutParams.height > adImageSizeThreshold || layoutParams.width > adImageSizeThreshold)) {
				AdImageHelper.resizeImageView(d.getWidth(), d.getHeight(), imageView, activityRef.get().getResources());
			}

            final ObservingImageView observingImageView = (ObservingImageView)imageView;
            // The drawable reaches the view through a new ObservableValue rather than being set
            // directly.
            observingImageView.setObservableImage(new ObservableValue<DrawableHolder>(d));
        } else {
            final Optional<Bitmap> optionalBitmap = ImageUtil.getBitmapFromImage(d);
            // An absent bitmap passes null, which clears any image the view showed.
            imageView.setImageBitmap(optionalBitmap.isPresent() ? optionalBitmap.get() : null);
        }
    }


    @Override
    protected final void displayImageFading(final ImageView imageView, final DrawableHolder d) {
        // A null drawable skips the resize check but is still passed to the parent below.
        if (d != null) {
			final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
			final int adImageSizeThreshold = activityRef.get().getResources().getDimensionPixelSize(R.dimen.spau_avatar_size);

			final boolean isTag = hasAdTag(imageView);

			if (isTag && (layoutParams.height > adImageSizeThreshold || layoutParams.width > adImageSizeThreshold)) {
				AdImageHelper.resizeImageView(d.getWidth(), d.getHeight(), imageView, activityRef.get().getResources());
			}
		}
        super.displayImageFading(imageView, d);
    }

	/**
	 * Returns true only for a non-null view whose tag equals AD; a missing tag or any other value,
	 * UNSPECIFIED included, gives false.
	 */
	private static boolean hasAdTag(final ImageView imageView) {
		boolean hasTag = false;
		if(imageView != null && imageView.getTag() != null) {
			if(imageView.getTag().equals(ImageKind.AD)) {
				hasTag = true;
			}
		}
		return hasTag;
	}
}
