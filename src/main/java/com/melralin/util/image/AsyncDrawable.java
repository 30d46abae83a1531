/*
 * Placeholder drawable that ties an ImageView to its pending load task, which is found again
 * through the view's drawable.
 */
package com.melralin.util.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

final class AsyncDrawable extends BitmapDrawable {
	final WeakReference<ImageLoadTask> taskReference;

	public AsyncDrawable(final Resources res, final Bitmap bitmap, final ImageLoadTask bitmapWorkerTask) {
		super(res, bitmap);
		// Weak, so the drawable never keeps its task alive; a later lookup may get null.
		taskReference = new WeakReference<ImageLoadTask>(bitmapWorkerTask);
	}
}
