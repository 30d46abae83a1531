/*
 * Key for DateFormatter.entries that pairs a timestamp with a DateFormatStyle; styles are compared
 * by identity.
 */
package com.melralin.util.timeformat;

final class TimeKey
{
    private final long timestamp;
    private final DateFormatStyle style;
    
    public TimeKey(final long timestamp, final DateFormatStyle style) {
        this.timestamp = timestamp;
        this.style = style;
    }
    
    public TimeKey(final TimeObservable timeObservable) {
        this.timestamp = timeObservable.timestamp;
        this.style = timeObservable.style;
    }
    
    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof TimeKey && this.timestamp == ((TimeKey)o).timestamp && this.style == ((TimeKey)o).style);
    }
    
    @Override
    public final int hashCode() {
        // The timestamp is cut to its low 32 bits and combined with the style's hash; equal keys
        // share both parts, so their hashes agree.
        int hashCode = (int)this.timestamp;
        hashCode = hashCode * 31 + this.style.hashCode();
        return hashCode;
    }
}
