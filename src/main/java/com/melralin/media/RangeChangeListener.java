/*
 * Debounces range-bar moves. Each change cancels the pending PreviewTask and posts a new one 150
 * ms later, so only the last position of a quick drag is previewed.
 */
package com.melralin.media;

final class RangeChangeListener implements com.appyvet.rangebar.k {

    final VideoActivity activity;

    RangeChangeListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(int minIndex, int maxIndex) {
        if (activity.previewTask != null) {
            activity.rangeBar.removeCallbacks(activity.previewTask);
            activity.previewTask = null;
        }
        activity.previewTask = new PreviewTask(activity, minIndex, maxIndex);
        activity.rangeBar.postDelayed(activity.previewTask, 150);
    }

}
