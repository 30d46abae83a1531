// Stands in for the ZXing Android client's HistoryManager: the scan history of a capture activity,
// newest first, kept to at most 2000 items. a() is the name the app's obfuscated code gives
// trimHistory.
package com.google.zxing.client.android.history;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class HistoryManager {
    private static final int MAX_ITEMS = 2000;

    private final Activity activity;
    private final List<HistoryItem> items = new ArrayList<HistoryItem>();

    public HistoryManager(Activity activity) {
        this.activity = activity;
    }

    /** The history item at the given position, newest first. */
    public HistoryItem buildHistoryItem(int number) {
        return items.get(number);
    }

    /** Drops the oldest items beyond the limit. */
    public void trimHistory() {
        while (items.size() > MAX_ITEMS) {
            items.remove(items.size() - 1);
        }
    }

    public void a() {
        trimHistory();
    }
}
