// Stands in for the ZXing Android client's executor factory: builds the AsyncTask executor.
package com.google.zxing.client.android.common.executor;

public final class TimerHelperBuilder {
    public TimerHelper build() {
        return new TimerHelper();
    }
}
