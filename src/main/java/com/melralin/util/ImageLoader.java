package com.melralin.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.melralin.ui.ObservingImageView;
import com.melralin.util.image.BitmapPool;
import com.melralin.util.image.ImageFetcher;
import com.melralin.util.image.ImageWorker;

/**
 * The image of one channel post (the first of its images, see PostUtils.createImageLoader): where
 * it is, its size and type, and the load of it into an image view. Adapters keep one per view and
 * drop it when the view shows another post.
 */
public final class ImageLoader {
    public final String channelUri;
    public final String postId;
    /** The image's address: an http(s) URL or a local path. */
    public final String imageUri;
    public final String mimeType;
    public final int width;
    public final int height;
    /** The address the image was last loaded from; the gallery reuses it. */
    public String resolvedImageUri;

    private ObservingImageView target;

    ImageLoader(final String channelUri, final String postId, final String imageUri, final String mimeType,
                final int width, final int height) {
        this.channelUri = channelUri;
        this.postId = postId;
        this.imageUri = imageUri;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
    }

    /**
     * Loads the image into the view, decoded to the given size. The pool, when given, is the memory
     * cache the decoded image is looked up in and kept in.
     */
    public void display(final ObservingImageView view, final BitmapPool pool, final int width, final int height) {
        final Activity activity = findActivity(view.getContext());
        if (activity == null || StringUtils.isEmpty(imageUri)) {
            return;
        }
        target = view;
        resolvedImageUri = imageUri;
        final ImageFetcher fetcher = new ImageFetcher(activity, width, height);
        fetcher.imageCache = pool;
        fetcher.loadImage(imageUri, view, width, height);
    }

    /**
     * Stops a load still running for the view this image was last displayed in.
     */
    public void cancelLoad() {
        if (target != null) {
            ImageWorker.cancelPotentialWork(target);
            target = null;
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
