package com.melralin.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * TextView subclass that recovers from the IndexOutOfBoundsException the Android layout code
 * can throw while measuring text with badly behaved Spans, by padding spans with spaces.
 */
public class SpanSafeTextView extends TextView {
    private static final String TAG = SpanSafeTextView.class.getSimpleName();

    private static boolean needsSpaceAt(CharSequence text, int index) {
        // Out-of-range indexes count as needing a space, so spans at either end of the text are
        // padded too.
        return ((index < 0) || (index >= text.length()) || (text.charAt(index) != ' '));
    }

    public SpanSafeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SpanSafeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpanSafeTextView(Context context) {
        super(context);
    }

    /**
     * Only does extra work when measuring throws an IndexOutOfBoundsException;
     * the normal path is not affected.
     */
    @SuppressLint("WrongCall")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Try to measure the contents of the view
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (IndexOutOfBoundsException e) {
            CharSequence text = getText();
            // Only patch text that carries spans
            if (text instanceof Spanned) {
                // Work happens on a copy; each measure attempt sets it as the view's text, so
                // after a success the view shows the adjusted spans.
                SpannableStringBuilder sb = new SpannableStringBuilder(text);
                System.currentTimeMillis();

                // Pad spans with spaces until the text can be measured
                SpanFixResult result = tryFixSpanSpacing(sb, widthMeasureSpec, heightMeasureSpec);
                if (result.success) {
                    applySpacingFix(widthMeasureSpec, heightMeasureSpec, sb, result);
                } else {
                    // Fall back to measuring the plain text
                    measureCurrentText(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                // Fall back to measuring the plain text
                measureCurrentText(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * Pads spans one at a time and stops at the first successful measure, so later spans stay
     * unpadded; with no spans it fails at once.
     */
    private SpanFixResult tryFixSpanSpacing(SpannableStringBuilder sb, int widthMeasureSpec, int heightMeasureSpec) {
        Object[] spans = sb.getSpans(0, sb.length(), Object.class);
        List<Object> spacedBefore = new ArrayList<Object>(spans.length);
        List<Object> spacedAfter = new ArrayList<Object>(spans.length);
        for (Object span : spans) {
            int startOffset = sb.getSpanStart(span);
            // Add one space at start if there isn't one
            if (needsSpaceAt(sb, startOffset - 1)) {
                sb.insert(startOffset, " ");
                spacedBefore.add(span);
            }
            // Read after the first insert, so it reflects the shifted position.
            int endOffset = sb.getSpanEnd(span);
            // Add one space at end if there isn't already one
            if (needsSpaceAt(sb, endOffset)) {
                sb.insert(endOffset, " ");
                spacedAfter.add(span);
            }
            try {
                measureSequence(sb, widthMeasureSpec, heightMeasureSpec);
                return new SpanFixResult(true, spacedBefore, spacedAfter);
            } catch (IndexOutOfBoundsException e) {
                // Just continue on to the next span and hope for the best
            }
        }
        return new SpanFixResult(false, null, null);
    }

    @SuppressLint("WrongCall")
    private void measureSequence(CharSequence sequence, int widthMeasureSpec, int heightMeasureSpec) {
        setText(sequence);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressLint("WrongCall")
    private void applySpacingFix(int widthMeasureSpec, int heightMeasureSpec, SpannableStringBuilder sb, SpanFixResult result) {
        // Successfully measured, strip off any extra spaces to restore text
        boolean measured = false;
        // Trailing spaces are removed first, then leading ones; each removal is kept only if the
        // text still measures.
        for (Object span : result.spacedAfter) {
            int endOffset = sb.getSpanEnd(span);
            sb.delete(endOffset, endOffset + 1);
            try {
                measureSequence(sb, widthMeasureSpec, heightMeasureSpec);
            } catch (IndexOutOfBoundsException e2) {
                // Roll back the deletion
                sb.insert(endOffset, " ");
            }
        }
        for (Object span : result.spacedBefore) {
            int startOffset = sb.getSpanStart(span);
            try {
                // The leading space sits just before the span start.
                sb.delete(startOffset - 1, startOffset);
                measureSequence(sb, widthMeasureSpec, heightMeasureSpec);
                measured = true;
            } catch (IndexOutOfBoundsException e2) {
                // Roll back the deletion
                sb.insert(startOffset > 0 ? startOffset - 1 : 0, " ");
                measured = false;
            }
        }
        // measured reflects only the last leading-space attempt, so when that failed or none was
        // tried the current text is measured once more.
        if (!measured) {
            setText(sb);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void measureCurrentText(int widthMeasureSpec, int heightMeasureSpec) {
        // toString() drops all spans before measuring.
        measureSequence(getText().toString(), widthMeasureSpec, heightMeasureSpec);
    }
}
