/*
 * Plain holder for the five views of one report row, filled in by the adapter right after
 * inflation.
 */
package com.melralin.ui.activities;

import android.widget.TextView;

import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.SquaredObservingImageView;

final class ReportItemViews {
    final ChannelReportsActivity reportsActivity;
    /** Post image */
    SquaredObservingImageView image;
    /** Title label */
    InlineImageTextView title;
    /** Content label */
    InlineImageTextView content;
    /** Number of flags count */
    TextView commentCount;
    /** Time posted */
    TextView timeLabel;

    private ReportItemViews(final ChannelReportsActivity reportsActivity) {
        this.reportsActivity = reportsActivity;
    }

    /**
     * The byte parameter is ignored. It only routes callers to the private constructor, as the
     * adapter does by passing 0.
     */
    ReportItemViews(final ChannelReportsActivity reportsActivity, byte unused) {
        this(reportsActivity);
    }
}
