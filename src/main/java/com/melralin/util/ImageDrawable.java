package com.melralin.util;

import android.content.Context;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableValue;
import com.melralin.model.DrawableHolder;

import org.json.JSONObject;

import java.util.List;

/**
 * One picture picked from the sizes a comment's images or avatars come in: the smallest one at
 * least as high as the view, or the highest one when none is that high. Each entry is a JSON
 * object with "url" and "height".
 */
public final class ImageDrawable {
    /** The address of the picked size; "" when the list held none. */
    public final String uri;

    private ImageDrawable(final String uri) {
        this.uri = uri;
    }

    public static ImageDrawable create(final List<JSONObject> images, final int size) {
        JSONObject best = null;
        if (images != null) {
            for (final JSONObject image : images) {
                if (image == null) {
                    continue;
                }
                if (best == null) {
                    best = image;
                    continue;
                }
                final int height = image.optInt("height");
                final int bestHeight = best.optInt("height");
                final boolean fits = height >= size;
                final boolean bestFits = bestHeight >= size;
                if ((fits && (!bestFits || height < bestHeight)) || (!fits && !bestFits && height > bestHeight)) {
                    best = image;
                }
            }
        }
        return new ImageDrawable(best == null ? "" : best.optString("url"));
    }

    /** Same picture as the other one. */
    public boolean matches(final ImageDrawable other) {
        return other != null && TextUtils.equals(uri, other.uri);
    }

    /** The picture, loaded in the background; the default picture until then or when none. */
    public ObservableValue<DrawableHolder> load(final Context context) {
        return Alaskaki.getAdsModel().getAvatarForUri(uri);
    }
}
