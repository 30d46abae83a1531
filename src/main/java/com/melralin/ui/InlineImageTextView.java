/*
 * Shows text with inline images that InlineImageProcessor inserts, sized from the current text
 * size in pixels. setText builds from plain text, while setHtmlText and applyHtmlText first parse
 * the text with Html.fromHtml. Each setter keeps the built Spannable in spannedCache, keyed by
 * sourceText, so the same text is not built twice, and records in htmlMode which builder made it.
 * setTextSize uses both fields to rebuild with the matching builder. Subclasses can replace the
 * two build methods.
 */
package com.melralin.ui;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.melralin.util.inlineimage.InlineImageProcessor;

public class InlineImageTextView extends SafeTextView {
    /**
     * Raw text the cache was last built from, kept as a String; incoming text is compared with it
     * to decide whether to rebuild.
     */
    private String sourceText = "";
    private boolean htmlMode = false;
    /**
     * Null until the first build, so a null text or an edit-mode call made before any build hands
     * null to TextView.
     */
    private Spannable spannedCache = null;

    // This constructor is used by the layout inflater
    public InlineImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // This constructor is used programmatically
    public InlineImageTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null text, text equal to sourceText, and layout-editor preview all skip the build and
        // reuse spannedCache as it stands.
        if (text != null && !text.equals(sourceText) && !isInEditMode()) {
            // the text is not preprocessed yet
            spannedCache = buildSpannable(text);
            sourceText = text.toString();
        }

        super.setText(spannedCache, type);

        // Cleared so a later setTextSize rebuilds with the plain builder, not the HTML one.
        htmlMode = false;
    }

    public void setHtmlText(CharSequence text) {
        if (text != null && !text.equals(sourceText)) {
            spannedCache = buildHtmlSpannable(text);
            sourceText = text.toString();
        }

        super.setText(spannedCache, BufferType.NORMAL);

        htmlMode = true;
    }

    /**
     * Same as setHtmlText, but the caller picks the buffer type.
     */
    public final void applyHtmlText(CharSequence text, BufferType type) {
        if (text != null && !text.equals(sourceText)) {
            spannedCache = buildHtmlSpannable(text);
            sourceText = text.toString();
        }

        super.setText(spannedCache, type);

        htmlMode = true;
    }

    /**
     * The fromHtml result is wrapped in a SpannableStringBuilder, so the processor receives a
     * mutable Spannable.
     */
    protected Spannable buildHtmlSpannable(CharSequence text) {
        return InlineImageProcessor.getInstance(getContext())
                .insertInlineImages(new SpannableStringBuilder(Html.fromHtml(text.toString())),
                        getTextSize());
    }

    protected Spannable buildSpannable(CharSequence text) {
        return InlineImageProcessor.getInstance(getContext()).insertInlineImages(text, getTextSize());
    }

    @Override
    public void setTextSize(int unit, float size) {
        float oldTextSize = getTextSize();
        super.setTextSize(unit, size);
        // Compares pixel sizes, so a unit change that gives the same pixel size causes no rebuild.
        if (getTextSize() != oldTextSize) {
            // rebuild spannable, because sizes of inline images may need to be re-adjusted
            if (!TextUtils.isEmpty(sourceText)) {
                // In HTML mode sourceText holds the raw markup, so it must be parsed again, not
                // treated as plain text.
                if (htmlMode) {
                    spannedCache = buildHtmlSpannable(sourceText);
                } else {
                    spannedCache = buildSpannable(sourceText);
                }
                // Always NORMAL, whatever buffer type the text was first set with.
                super.setText(spannedCache, BufferType.NORMAL);
            }
        }
    }
}
