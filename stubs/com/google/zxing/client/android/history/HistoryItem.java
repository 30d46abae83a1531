// Stands in for the ZXing Android client's HistoryItem: one scan result in the history.
package com.google.zxing.client.android.history;

import com.google.zxing.Result;

public final class HistoryItem {
    public final Result result;

    HistoryItem(Result result) {
        this.result = result;
    }
}
