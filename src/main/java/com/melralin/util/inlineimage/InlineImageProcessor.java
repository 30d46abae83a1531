package com.melralin.util.inlineimage;

import android.content.Context;
import android.text.Spannable;

import com.melralin.util.emoticon.EmoticonManager;

/**
 * Puts the inline images (emoticons) over the text shown by InlineImageTextView.
 */
public final class InlineImageProcessor {

    private static InlineImageProcessor instance;

    private final EmoticonManager emoticons;

    private InlineImageProcessor(final Context context) {
        emoticons = EmoticonManager.getInstance(context);
    }

    public static synchronized InlineImageProcessor getInstance(final Context context) {
        if (instance == null) {
            instance = new InlineImageProcessor(context);
        }
        return instance;
    }

    /**
     * A text that is already spannable gets the image spans added in place, so its other spans
     * stay; any other text is copied first.
     */
    public Spannable insertInlineImages(final CharSequence text, final float textSize) {
        if (text instanceof Spannable) {
            emoticons.applyEmoticonSpans(text.toString(), textSize, (Spannable) text);
            return (Spannable) text;
        }
        return emoticons.addEmoticons(text, textSize);
    }
}
