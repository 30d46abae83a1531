package com.melralin.util;

import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;

/**
 * A MatchFilter that filters out already linkified text. It does so by checking
 * if the span position exists already.
 */
final class LinkSpanFilter implements Linkify.MatchFilter {
    final Spannable spannable;
    final ClickableSpan[] spans;  
    
    LinkSpanFilter(ClickableSpan[] spans, Spannable spannable) {
        this.spans = spans;
        this.spannable = spannable;
    }

    @Override
    public boolean acceptMatch(CharSequence s, int start, int end) {
        for (ClickableSpan span : spans) {
            int spanStart = spannable.getSpanStart(span);
            int spanEnd = spannable.getSpanEnd(span);
            // Half-open ranges overlap when each starts before the other ends. A match that only
            // touches a span is accepted. A detached span reports -1 for both ends and never
            // blocks a match.
            if (start < spanEnd && end > spanStart) {
                // The start or end indexes are within an existing span.
                return false;
            }
        }
        return true;
    }
}
