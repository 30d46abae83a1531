/*
 * Shows the trim-required toast; onResume posts it 200 ms after loading a video that
 * VideoCompressor.needsCompression reports.
 */
package com.melralin.media;

import com.melralin.R;
import com.melralin.util.CommonUtils;

final class TrimRequiredRunnable implements Runnable {

    final VideoActivity activity;

    TrimRequiredRunnable(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CommonUtils.showToastUntracked(activity,
                activity.getResources().getString(R.string.compression_dialog_trim_required));
    }
}
