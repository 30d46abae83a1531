package com.melralin.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.melralin.model.DrawableHolder;
import com.melralin.ui.GifImageDrawable;

public final class RecyclingBitmapDrawable extends DrawableHolder
{
    /** count of how many times the drawable is in use */
    private int activeCount;

    /** further count of references on the drawable */
    private int pendingCount;

    /** flag indicating if the bitmap can be recycled */
    private boolean recyclable;

    /**
     * Marks the drawable as used or no longer used.
     *
     * @param value true if the drawable is now in use, false if it is released
     */
    public final void setInUse(final boolean value)
    {
        synchronized (this)
        {
            if (value) {
                this.activeCount++;
            } else {
                this.activeCount--;
            }
        }

        recycleIfUnused();
    }

    /**
     * Performs a check to determine whether the drawable should be recycled.
     */
    private synchronized void recycleIfUnused()
    {
        if (this.activeCount <= 0 && this.pendingCount <= 0 && this.recyclable && hasLiveBitmap())
        {
            final Bitmap bitmap = getBitmapDrawable().getBitmap();
            bitmap.recycle();
        }
    }

    /**
     * Determines if the held drawable has a live bitmap.
     *
     * @return true if there is a drawable whose bitmap exists and hasn't been recycled
     */
    private synchronized boolean hasLiveBitmap()
    {
        final BitmapDrawable drawable = getBitmapDrawable();

        return (drawable != null && drawable.getBitmap() != null && !drawable.getBitmap()
                .isRecycled());
    }

    /**
     * Initialise a new instance of the holder.
     */
    protected RecyclingBitmapDrawable()
    {
        super((GifImageDrawable) null);
    }
}
