/*
 * Collects timing entries and string parameters for one ad action, with access guarded by a shared
 * lock. Callers take a base entry from timestampNow or createEntry, and addTimedEntries then
 * records named entries against it. serialize turns those entries into name.elapsed text and
 * empties the list. putParam merges values per key through the configured ParamProcessor.
 * getParams also merges in a parent log's parameters when both a processor and a parent exist.
 * When the log is disabled, createEntry returns null, and both addTimedEntries and putParam record
 * nothing.
 */
package com.google.android.gms.cipher;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.AdsServices;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@AdsComponent
public final class SignalLog {
    private final List<TimingEntry> entries = new LinkedList();
    /**
     * Set by markLastEntry and read back through getLastEntry; null when the log is disabled.
     */
    private TimingEntry lastEntry;
    public final Object lock = new Object();
    private final Map<String, String> params = new LinkedHashMap();
    /**
     * Optional parent whose parameters getParams merges in. When it is null, this log's own map is
     * returned.
     */
    SignalLog parent;
    public boolean enabled;
    /**
     * Appended after the entries by serialize. When it is non-empty, the trailing comma is also
     * kept.
     */
    public String suffix;

    // Writes each entry as "name.elapsed," and then clears the entries.
    public final String serialize() {
        StringBuilder builder = new StringBuilder();
        synchronized (this.lock) {
            for (TimingEntry timingEntry : this.entries) {
                long timestamp1 = timingEntry.timestamp;
                String name = timingEntry.name;
                TimingEntry parent = timingEntry.parent;
                // Entries with no parent or a non-positive timestamp are skipped, so base entries
                // never appear themselves. For example, a parent at 1000 and an entry "load" at
                // 1250 give "load.250,".
                if (parent == null) continue;
                if (timestamp1 <= 0L) continue;
                long timestamp2 = parent.timestamp;
                builder.append(name).append('.').append(timestamp1 - timestamp2).append(',');
            }
            // The list is cleared even when entries were skipped, so each recorded entry is
            // serialized at most once.
            this.entries.clear();
            if (!TextUtils.isEmpty((CharSequence)this.suffix)) {
                builder.append(this.suffix);
            } else if (builder.length() > 0) {
                // Without a suffix the trailing comma is dropped, so "a.5,b.7," becomes "a.5,b.7".
                // An empty builder is left empty.
                builder.setLength(-1 + builder.length());
            }
            return builder.toString();
        }
    }

    public final void putParam(String key, String value) {
        // Empty values, and any value while the log is disabled, are dropped before the processor
        // is consulted.
        if (!this.enabled || TextUtils.isEmpty((CharSequence)value)) return;
        ParamProcessor paramProcessor = AdsServices.getSignalConfig().getParamProcessor();
        if (paramProcessor == null) return;
        synchronized (this.lock) {
            // The merger combines the earlier value (null on the first put) with the new one, so
            // repeated keys are combined by the merger's rule rather than overwritten.
            ParamMerger paramMerger = paramProcessor.getMerger(key);
            String previous = this.params.get(key);
            String merge = paramMerger.merge(previous, value);
            this.params.put(key, merge);
            return;
        }
    }

    public SignalLog(boolean enabled, String action, String adFormat) {
        this.enabled = enabled;
        // action and ad_format are put first, so the LinkedHashMap keeps them first in iteration
        // order.
        this.params.put("action", action);
        this.params.put("ad_format", adFormat);
    }

    public final TimingEntry timestampNow() {
        return createEntry(AdsServices.getClock().getCurrentTime());
    }

    public final TimingEntry createEntry(long timestamp) {
        if (this.enabled) {
            // A base entry has no name or parent, so serialize skips it; it only serves as the
            // start point for child entries.
            return new TimingEntry(timestamp, null, null);
        }
        return null;
    }

    /**
     * Checks neither enabled nor a null parent; callers who need those checks use addTimedEntries.
     * Always returns true.
     */
    public final boolean addEntries(TimingEntry parent, long timestamp, String... names) {
        synchronized (this.lock) {
            for (String name : names) {
                TimingEntry timingEntry = new TimingEntry(timestamp, name, parent);
                this.entries.add(timingEntry);
            }
            return true;
        }
    }

    public final boolean addTimedEntries(TimingEntry parent, String... names) {
        // Returns false without recording when the log is disabled or has no base entry. Otherwise
        // all names share one current timestamp.
        if ((!this.enabled) || parent == null) {
            return false;
        }
        return addEntries(parent, AdsServices.getClock().getCurrentTime(), names);
    }

    public final void markLastEntry() {
        synchronized (this.lock) {
            // Stores null when the log is disabled, because timestampNow then returns null.
            TimingEntry timingEntry = timestampNow();
            this.lastEntry = timingEntry;
        }
    }

    final Map<String, String> getParams() {
        synchronized (this.lock) {
            ParamProcessor paramProcessor = AdsServices.getSignalConfig().getParamProcessor();
            // Without a processor or a parent, the live internal map is returned rather than a
            // copy.
            if (paramProcessor == null || this.parent == null) {
                return this.params;
            }
            // The parent's getParams runs the same logic, so parameters from every ancestor up the
            // chain are merged in.
            Map<String, String> merged = paramProcessor.merge(this.params, this.parent.getParams());
            return merged;
        }
    }

    public final TimingEntry getLastEntry() {
        synchronized (this.lock) {
            return this.lastEntry;
        }
    }
}
