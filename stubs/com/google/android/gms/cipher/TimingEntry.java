// Stands in for Play services ads timing entry: a named point in time and the entry it
// is measured from.
package com.google.android.gms.cipher;

public final class TimingEntry {
    final long timestamp;
    final String name;
    final TimingEntry parent;

    TimingEntry(long timestamp, String name, TimingEntry parent) {
        this.timestamp = timestamp;
        this.name = name;
        this.parent = parent;
    }
}
