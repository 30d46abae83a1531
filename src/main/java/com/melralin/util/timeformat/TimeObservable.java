/*
 * Holds one timestamp's formatted text under a style, together with the moment that text goes
 * stale. refresh formats the seconds timestamp against the current time; if the style gives a
 * delay, it sets expiresAt, adds this object to the owner's pending queue and reschedules the
 * timer, and compareTo orders that queue by expiresAt. After DateFormatter.expireDue sets expired,
 * getText still returns the old text but logs an error.
 */
package com.melralin.util.timeformat;

import android.content.Context;

import com.melralin.AppLog;
import com.melralin.util.ObservableValue;

final class TimeObservable implements Comparable
{
    String text;
    final ObservableValue<Boolean> expired;
    DateFormatStyle style;
    long expiresAt;
    final long timestamp;
    private final DateFormatter owner;
    
    String getText() {
        if (this.expired.getValue()) {
            AppLog.logError("getFormattedTime called on expired TimeObservable: %s", this.text);
        }
        return this.text;
    }
    
    @Override
    public final int compareTo(final Object o) {
        final TimeObservable other = (TimeObservable)o;
        final long expiresAt = this.expiresAt;
        final long expiresAt2 = other.expiresAt;
        if (expiresAt < expiresAt2) {
            return -1;
        }
        if (expiresAt > expiresAt2) {
            return 1;
        }
        return 0;
    }
    
    public TimeObservable(final Context context, final long timestamp, final DateFormatStyle style, final DateFormatter owner) {
        this.expired = new ObservableValue<>(false);
        this.timestamp = timestamp;
        this.style = style;
        this.owner = owner;
        this.refresh(context);
    }
    
    public final void refresh(final Context context) {
        final long currentTimeMillis = System.currentTimeMillis();
        final FormatResult format = this.style.format(context, this.timestamp * 1000L, currentTimeMillis);
        this.text = format.text;
        // A -1 delay from fallback formatting keeps the entry out of the queue, so it never
        // expires.
        if (format.nextUpdateDelay != -1L) {
            this.expiresAt = currentTimeMillis + format.nextUpdateDelay;
            this.owner.pending.add(this);
            this.owner.scheduleNext();
        }
    }
}
