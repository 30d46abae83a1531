/*
 * Keeps a fixed table of twenty emoticons, each with a name, a typed sequence and an emoji glyph,
 * and draws glyphs as text through GlyphDrawable. The constructor fills the table in picker order,
 * then compiles one alternation regex of all sequences so applyEmoticonSpans finds them in a
 * single scan. getDrawable serves picker drawables from an LruCache, while spans always get fresh
 * drawables. One instance is shared through getInstance.
 */
package com.melralin.util.emoticon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.LruCache;

import com.melralin.ui.BomSafeDrawableSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the emoticon table, draws the emoticons and turns their text sequences into inline image
 * spans. Drawables are cached by index, size and category; the cache is emptied when memory runs low.
 */
public final class EmoticonManager {

    private static EmoticonManager instance;

    /** In picker order; an entry's code is its position + 1. */
    public final List<EmoticonEntry> emoticons = new ArrayList<EmoticonEntry>();

    /**
     * The limit of 128 counts entries, since sizeOf is not overridden and each entry weighs 1.
     */
    public final LruCache<String, Drawable> cache = new LruCache<String, Drawable>(128);

    private final Pattern sequencePattern;

    private EmoticonManager() {
        add("Smile", ":)", "\uD83D\uDE42");
        add("Big smile", ":D", "\uD83D\uDE00");
        add("Wink", ";)", "\uD83D\uDE09");
        add("Sad", ":(", "\uD83D\uDE41");
        add("Crying", ":'(", "\uD83D\uDE22");
        add("Tongue out", ":P", "\uD83D\uDE1B");
        add("Surprised", ":O", "\uD83D\uDE2E");
        add("Kiss", ":*", "\uD83D\uDE18");
        add("Cool", "B)", "\uD83D\uDE0E");
        add("Angry", ">:(", "\uD83D\uDE20");
        add("Confused", ":S", "\uD83D\uDE15");
        add("Straight face", ":|", "\uD83D\uDE10");
        add("Embarrassed", ":$", "\uD83D\uDE33");
        add("Laughing", "XD", "\uD83D\uDE06");
        add("Angel", "O:)", "\uD83D\uDE07");
        add("Devil", "3:)", "\uD83D\uDE08");
        add("Heart", "<3", "\u2764\uFE0F");
        add("Broken heart", "</3", "\uD83D\uDC94");
        add("Thumbs up", "(y)", "\uD83D\uDC4D");
        add("Thumbs down", "(n)", "\uD83D\uDC4E");

        // Longest sequences first, so that ">:(" wins over ":(".
        final List<EmoticonEntry> bySequence = new ArrayList<EmoticonEntry>(emoticons);
        Collections.sort(bySequence, new Comparator<EmoticonEntry>() {
            @Override
            public int compare(final EmoticonEntry a, final EmoticonEntry b) {
                // Descending by length; Collections.sort is stable, so sequences of equal length
                // keep table order. Java's alternation takes the first branch that matches at a
                // position, not the longest, which is why this order matters.
                return b.sequence.length() - a.sequence.length();
            }
        });
        final StringBuilder regex = new StringBuilder();
        for (final EmoticonEntry entry : bySequence) {
            if (regex.length() > 0) {
                regex.append('|');
            }
            // Quoting is required because sequences such as ":)", ":*", ":|", ":$" and "(y)" hold
            // regex metacharacters.
            regex.append(Pattern.quote(entry.sequence));
        }
        sequencePattern = Pattern.compile(regex.toString());
    }

    private void add(final String name, final String sequence, final String glyph) {
        // The code is the size before adding plus one, so "Smile" gets 1 and "Thumbs down" gets
        // 20.
        emoticons.add(new EmoticonEntry(emoticons.size() + 1, name, sequence, glyph));
    }

    /**
     * Synchronized so two concurrent first calls cannot build two instances.
     */
    public static synchronized EmoticonManager getInstance(final Context context) {
        if (instance == null) {
            instance = new EmoticonManager();
        }
        return instance;
    }

    /**
     * The drawable of the emoticon at the given index in emoticons, sizePx high.
     */
    public Drawable getDrawable(final int index, final int sizePx, final EmoticonCategory category) {
        // For example index 2 at size 48 gives the key "EMOTICONS/2/48"; every caller asking for
        // it gets the same drawable object, so its bounds are shared.
        final String key = category + "/" + index + "/" + sizePx;
        Drawable drawable = cache.get(key);
        if (drawable == null) {
            drawable = new GlyphDrawable(emoticons.get(index).glyph, sizePx);
            cache.put(key, drawable);
        }
        return drawable;
    }

    /**
     * A copy of the text with an image span over each emoticon sequence.
     */
    public Spannable addEmoticons(final CharSequence text, final float textSize) {
        // Null text yields an empty Spannable; toString gives the same characters, so match
        // offsets line up with the builder.
        final SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        applyEmoticonSpans(builder.toString(), textSize, builder);
        return builder;
    }

    /**
     * Puts an image span, textSize high, over each emoticon sequence found in text; target holds
     * the same characters as text.
     */
    public void applyEmoticonSpans(final String text, final float textSize, final Spannable target) {
        final Matcher matcher = sequencePattern.matcher(text);
        // find resumes after the previous match, so matches never overlap: in ">:(" only the whole
        // sequence is covered, not the ":(" inside it.
        while (matcher.find()) {
            // Every match is a whole quoted sequence from the table, so the lookup finds an index
            // and does not return -1 here.
            final int index = indexOfSequence(matcher.group());
            // Each span gets its own drawable: the span sets the drawable's bounds.
            final Drawable drawable = new GlyphDrawable(emoticons.get(index).glyph, (int) textSize);
            target.setSpan(new BomSafeDrawableSpan(drawable, textSize), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private int indexOfSequence(final String sequence) {
        for (int i = 0; i < emoticons.size(); i++) {
            if (emoticons.get(i).sequence.equals(sequence)) {
                return i;
            }
        }
        return -1;
    }

    /** Draws one emoji glyph centred in its bounds. */
    private static final class GlyphDrawable extends Drawable {
        private final String glyph;
        private final int sizePx;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GlyphDrawable(final String glyph, final int sizePx) {
            this.glyph = glyph;
            this.sizePx = Math.max(sizePx, 1);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(final Canvas canvas) {
            final Rect bounds = getBounds();
            // The glyph fills 85 percent of the bounds height: 40 px bounds give a 34 px text
            // size.
            paint.setTextSize(bounds.height() * 0.85f);
            final Paint.FontMetrics metrics = paint.getFontMetrics();
            // ascent is negative and descent positive, so their half-sum is the glyph's vertical
            // centre relative to the baseline; subtracting it puts that centre on the bounds
            // centre.
            final float baseline = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2f;
            // Paint.Align.CENTER makes the x coordinate the horizontal centre of the glyph.
            canvas.drawText(glyph, bounds.exactCenterX(), baseline, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return sizePx;
        }

        @Override
        public int getIntrinsicHeight() {
            return sizePx;
        }

        @Override
        public void setAlpha(final int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(final ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
