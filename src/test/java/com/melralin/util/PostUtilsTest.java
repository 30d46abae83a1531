package com.melralin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melralin.ConversationUri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * How a channel post's images, a comment's picture sizes and conversation URIs are read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class PostUtilsTest {

    private static JSONObject image(String url, int width, int height) throws Exception {
        return new JSONObject().put("url", url).put("width", width).put("height", height).put("mimeType", "image/jpeg");
    }

    @Test
    public void firstImageOfThePostIsUsed() throws Exception {
        List<JSONObject> images = new ArrayList<JSONObject>();
        images.add(image("http://host/a.jpg", 640, 480));
        images.add(image("http://host/b.jpg", 100, 100));
        ImageLoader loader = PostUtils.createImageLoader(images, "bbmpim://channel/C1", "P1");
        assertEquals("http://host/a.jpg", loader.imageUri);
        assertEquals(640, loader.width);
        assertEquals(480, loader.height);
        assertEquals("image/jpeg", loader.mimeType);
        assertEquals("P1", loader.postId);
        assertEquals("http://host/a.jpg", PostUtils.getImageUri(images));
    }

    @Test
    public void noImageGivesNoLoader() throws Exception {
        assertNull(PostUtils.createImageLoader(Collections.<JSONObject>emptyList(), "c", "p"));
        assertNull(PostUtils.createImageLoader(Collections.singletonList(new JSONObject()), "c", "p"));
        assertEquals("", PostUtils.getImageUri(null));
    }

    @Test
    public void pictureSizeIsTheSmallestThatFillsTheView() throws Exception {
        List<JSONObject> sizes = new ArrayList<JSONObject>();
        sizes.add(image("s", 32, 32));
        sizes.add(image("l", 256, 256));
        sizes.add(image("m", 96, 96));
        assertEquals("m", ImageDrawable.create(sizes, 64).uri);
        assertEquals("l", ImageDrawable.create(sizes, 512).uri);
        assertTrue(ImageDrawable.create(sizes, 64).matches(ImageDrawable.create(sizes, 90)));
        assertFalse(ImageDrawable.create(sizes, 64).matches(ImageDrawable.create(sizes, 100)));
        assertEquals("", ImageDrawable.create(null, 64).uri);
    }

    @Test
    public void conversationUriIsBuiltOnce() {
        assertEquals("bbmpim://conversation/123", ConversationUri.conversationUri("123"));
        assertEquals("bbmpim://conversation/123", ConversationUri.conversationUri("bbmpim://conversation/123"));
    }
}
