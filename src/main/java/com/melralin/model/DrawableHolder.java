package com.melralin.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.melralin.ui.GifImageDrawable;

import java.io.ByteArrayOutputStream;

/**
 * One image as the views and caches pass it around: the drawable to show, and whether it is still a
 * placeholder. Images decoded from data (bytes, a bitmap or a file) count as custom; a drawable
 * handed in as it is (a default, letter or protected icon) does not.
 */
public class DrawableHolder {

    public final Drawable drawable;
    public final boolean isCustom;
    /** Set on a placeholder that stands in until the real image is decoded. */
    public boolean isPending;
    /** Set when there is no image to fetch, so the placeholder stays. */
    public boolean empty;

    public DrawableHolder(Drawable drawable) {
        this.drawable = drawable;
        this.isCustom = false;
    }

    public DrawableHolder(Drawable drawable, byte unused) {
        this(drawable);
    }

    public DrawableHolder(Resources resources, Bitmap bitmap) {
        this.drawable = bitmap == null ? null : new BitmapDrawable(resources, bitmap);
        this.isCustom = bitmap != null;
    }

    public DrawableHolder(Resources resources, byte[] bytes) {
        this(resources, bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    public DrawableHolder(Resources resources, byte[] bytes, byte unused) {
        this(resources, bytes);
    }

    public DrawableHolder(Resources resources, String path) {
        this(resources, path == null ? null : BitmapFactory.decodeFile(path));
    }

    public final BitmapDrawable getBitmapDrawable() {
        return this.drawable instanceof BitmapDrawable ? (BitmapDrawable) this.drawable : null;
    }

    public final BitmapDrawable getCustom() {
        return this.isCustom ? getBitmapDrawable() : null;
    }

    public final int getWidth() {
        return this.drawable == null ? 0 : this.drawable.getIntrinsicWidth();
    }

    public final int getHeight() {
        return this.drawable == null ? 0 : this.drawable.getIntrinsicHeight();
    }

    /**
     * The bytes of the image: a GIF keeps its own bytes, a bitmap is written as PNG. Null when
     * there is nothing to write.
     */
    public final byte[] toBytes() {
        if (this.drawable instanceof GifImageDrawable) {
            return ((GifImageDrawable) this.drawable).getBytes();
        }
        BitmapDrawable bd = getBitmapDrawable();
        if (bd == null || bd.getBitmap() == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bd.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
