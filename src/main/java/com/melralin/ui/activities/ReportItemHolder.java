package com.melralin.ui.activities;

/**
 * View tag that pairs a row's views with the ReportItem it shows; item is null while the row is
 * hidden.
 */
public final class ReportItemHolder {
    final ChannelReportsActivity reportsActivity;
    ReportItemViews views;
    ReportItem item;

    public ReportItemHolder(final ChannelReportsActivity reportsActivity) {
        this.reportsActivity = reportsActivity;
    }
}
