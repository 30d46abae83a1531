package com.melralin.util;

import org.json.JSONObject;

import java.util.List;

/**
 * Reads the images of a channel post. Each image is a JSON object with "url" (http(s) URL or
 * local path), "mimeType", "width" and "height"; the post shows its first image.
 */
public final class PostUtils {

    private PostUtils() {
    }

    /**
     * The first image of the post, or null when the post has none or it has no address.
     */
    public static ImageLoader createImageLoader(final List<JSONObject> images, final String channelUri,
                                                final String postId) {
        if (images == null || images.isEmpty() || images.get(0) == null) {
            return null;
        }
        final JSONObject image = images.get(0);
        final String url = image.optString("url");
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        return new ImageLoader(channelUri, postId, url, image.optString("mimeType", null),
                image.optInt("width"), image.optInt("height"));
    }

    /**
     * The address of the post's first image; "" when there is none.
     */
    public static String getImageUri(final List<JSONObject> images) {
        if (images == null || images.isEmpty() || images.get(0) == null) {
            return "";
        }
        return images.get(0).optString("url");
    }
}
