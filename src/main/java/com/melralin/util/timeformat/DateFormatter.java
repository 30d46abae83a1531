/*
 * Main-thread cache of formatted timestamps that re-formats them when their text goes stale.
 * format returns the cached text for each (timestamp, style) pair and creates a TimeObservable on
 * first use; observables whose style reports a refresh delay are queued in pending by expiry time.
 * scheduleNext keeps one Timer task aimed at the earliest expiry. When it fires, RefreshTask posts
 * back through handler to expireDue, which drops the due entries, flags them expired and
 * reschedules.
 */
package com.melralin.util.timeformat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.PriorityQueue;
import java.util.Timer;
import java.util.TimerTask;

public final class DateFormatter
{
    private TimerTask refreshTask;
    final PriorityQueue<TimeObservable> pending;
    final HashMap<TimeKey, TimeObservable> entries;
    private final Timer timer;
    Handler handler;
    private static DateFormatter instance;
    
    /**
     * Removing an entry from the map makes the next format call for that pair build a fresh
     * observable with current text.
     */
    void expireDue() {
        TimeObservable timeObservable = this.pending.peek();
        final long currentTimeMillis = System.currentTimeMillis();
        while (timeObservable != null && timeObservable.expiresAt <= currentTimeMillis) {
            this.pending.remove();
            this.entries.remove(new TimeKey(timeObservable));
            timeObservable.expired.setValue(true);
            timeObservable = this.pending.peek();
        }
        this.scheduleNext();
    }
    
    private DateFormatter() {
        this.pending = new PriorityQueue<TimeObservable>();
        this.entries = new HashMap<TimeKey, TimeObservable>();
        this.timer = new Timer();
        this.handler = new Handler(Looper.getMainLooper());
    }
    
    public static DateFormatter getInstance() {
        if (DateFormatter.instance == null) {
            DateFormatter.instance = new DateFormatter();
        }
        return DateFormatter.instance;
    }
    
    /**
     * timestamp is in seconds; it is multiplied by 1000 before being compared with
     * System.currentTimeMillis.
     */
    public final String format(final Context context, final long timestamp, DateFormatStyle style) {
        final TimeKey timeKey = new TimeKey(timestamp, style);
        TimeObservable timeObservable = this.entries.get(timeKey);
        if (timeObservable == null) {
            timeObservable = new TimeObservable(context, timestamp, style, this);
            this.entries.put(new TimeKey(timeObservable), timeObservable);
        }
        else if (!timeObservable.getText().equals(style.format(context, timestamp * 1000L, System.currentTimeMillis()).text)) {
            timeObservable.style = style;
            timeObservable.refresh(context);
        }
        return timeObservable.getText();
    }
    
    final void scheduleNext() {
        final TimeObservable timeObservable = this.pending.peek();
        if (timeObservable != null) {
            final long currentTimeMillis = System.currentTimeMillis();
            // An expiry already in the past is scheduled with a delay of 0, so it fires at once.
            long delay = Math.max(0L, timeObservable.expiresAt - currentTimeMillis);
            // Cancelling the previous task keeps at most one refresh pending on the timer.
            if (this.refreshTask != null) {
                this.refreshTask.cancel();
            }
            this.refreshTask = new RefreshTask(this);
            this.timer.schedule(this.refreshTask, delay);
        }
    }
}
