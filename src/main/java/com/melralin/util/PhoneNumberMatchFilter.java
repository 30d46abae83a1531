package com.melralin.util;

import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;

/**
 * A MatchFilter that filters out already linkified text. It does so by checking
 * if the span position exists already. It also filters out phone numbers with
 * fewer than 7 or more than 13 digits
 */
final class PhoneNumberMatchFilter implements Linkify.MatchFilter {
    final Spannable spannable;
    final ClickableSpan[] spans;  
    
    PhoneNumberMatchFilter(ClickableSpan[] spans, Spannable spannable) {
        this.spans = spans;
        this.spannable = spannable;
    }

    @Override
    public boolean acceptMatch(CharSequence s, int start, int end) {
        for (ClickableSpan span : spans) {
            int spanStart = spannable.getSpanStart(span);
            int spanEnd = spannable.getSpanEnd(span);
            // Same overlap rule as LinkSpanFilter, applied before the digit count.
            if (start < spanEnd && end > spanStart) {
                // The start or end indexes are within an existing span.
                return false;
            }
        }

        // Check for too many digits and too few digits. Technically, we cannot know
        // for sure what kinds of patterns the xxx(x)-xxx-xxx are numbers or not, but this
        // should remove some telephone numbers that are not
        int digits=0;
        // Only digits are counted, so separators don't matter. "(555) 123-4567" has 10 digits and
        // passes. Counts from 7 to 13 inclusive are accepted.
        for (int i = start; i < end; i++) { 
            char c = s.charAt(i);
            if(Character.isDigit(c)) digits++;
        }         
        
        if(digits < 7 || digits > 13) return false;

        return true;
    }
}
