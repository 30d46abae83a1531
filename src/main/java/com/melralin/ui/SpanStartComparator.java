/*
 * Orders clickable spans by where they start in the given text, earliest first.
 */
package com.melralin.ui;

import android.text.Spannable;
import android.text.style.ClickableSpan;

import java.util.Comparator;

final class SpanStartComparator implements Comparator {
    final Spannable text;
    final LinkifyTextView view;

    SpanStartComparator(final LinkifyTextView view, final Spannable text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        // Example: spans starting at 3 and 10 compare as -7, which puts the first before the
        // second.
        return this.text.getSpanStart((ClickableSpan) o) - this.text.getSpanStart((ClickableSpan) o2);
    }
}
