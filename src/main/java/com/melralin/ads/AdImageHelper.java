/*
 * Fits ad image views to the screen and holds weak handles for one ad image load. getMaxImageWidth
 * derives a maximum width from the screen and caches it statically; resizeLayoutParams scales a
 * layout to the image's aspect ratio within that width. Instance fields are read by ImageLoadTask
 * on completion and by cancelLoad.
 */
package com.melralin.ads;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.bali.ui.feed.FeedItemUtils;
import com.melralin.model.DrawableHolder;
import com.melralin.ui.ObservingImageView;
import com.melralin.util.ObservableValue;

import java.lang.ref.WeakReference;

public class AdImageHelper
{

	public static final String TAG = AdImageHelper.class.getName() + ": ";
	private static DrawableHolder webImageLoader;
	/**
	 * Zero means not yet computed, so getMaxImageWidth keeps recomputing while the result is zero.
	 */
	private static int cachedMaxWidth = 0;

	public WeakReference<ObservableValue<DrawableHolder>> valueRef;
	public WeakReference<ObservingImageView> imageRef;
	public WeakReference<BitmapLoadTask> loadTaskRef;

	public static DrawableHolder getWebImageLoader()
	{
		if (webImageLoader == null)
		{
			webImageLoader = new DrawableHolder(Alaskaki.getAdsModel().getBaseSlot());
		}
		return webImageLoader;
	}

	/**
	 * Interrupts the task and drops the view reference, so a later completion no longer changes
	 * the view's scale type.
	 */
	public final void cancelLoad()
	{
		if (loadTaskRef != null && loadTaskRef.get() != null)
		{
			loadTaskRef.get().cancel(true);
		}

		if (imageRef != null)
		{
			imageRef = null;
		}
	}

	public static void resizeImageView(int imageWidth, int imageHeight, ImageView imageView, Resources res)
	{
		if (imageView != null)
		{
			ViewGroup.LayoutParams layout = imageView.getLayoutParams();
			resizeLayoutParams(imageWidth, imageHeight, layout, res);
		}
	}

	public static void resizeLayoutParams(int imageWidth, int imageHeight, ViewGroup.LayoutParams layout, Resources res)
	{
		if (layout == null)
		{
			BbmLog.logError("LayoutParams should not be null");
			return;
		}
		
		// A zero side leaves the aspect ratio undefined, so the layout is left as it was.
		if(imageHeight == 0 || imageWidth == 0)
		{
			BbmLog.logError("Invalid parameters, width/height: " + imageWidth + "/" + imageHeight);
			return;
		}
		
		float maxWidth = getMaxImageWidth(res);
		
		BbmLog.logDebug("Original layout size w/h: " + layout.width + "/" + layout.height);
		
		// Tall images: the height becomes three quarters of the maximum width
		if(((float) imageHeight)/imageWidth >= 0.75F)
		{
			// Example with maxWidth 1000 and a 400x300 image: height 750 and width
			// ceil(750*400/300)=1000.
			float width = maxWidth - (25.0F * maxWidth / 100.0F);
			layout.height = (int) Math.ceil(width);
			layout.width = (int) Math.ceil(width * imageWidth / imageHeight);
		}
		else
		{
			// Example for an 800x400 image with maxWidth 1000: width 1000, height
			// ceil(400*1000/800)=500.
			layout.height = (int) Math.ceil(imageHeight * maxWidth / imageWidth);
			layout.width = (int) maxWidth;
		}
    }

    public static int getMaxImageWidth(Resources res) {
        if (cachedMaxWidth != 0) {
            return cachedMaxWidth;
        }

        // The smaller screen side is used; 1080x1920 with 24 pixels of margin plus padding gives
        // 1080-48=1032.
        DisplayMetrics metrics = res.getDisplayMetrics();
        int smallestDimension = Math.min(metrics.widthPixels, metrics.heightPixels);
        int paddingPixels = res.getDimensionPixelSize(R.dimen.updates_fragment_photo_margin_right) + FeedItemUtils.getCardPadding(res);
        cachedMaxWidth = (smallestDimension - paddingPixels * 2);
        return cachedMaxWidth;
    }
}
