/*
 * One row of the reports grid: a flagged post when commentId is empty, otherwise a flagged comment
 * under postId.
 */
package com.melralin.ui.activities;

import com.melralin.util.ImageDrawable;

public final class ReportItem {
    final ChannelReportsActivity reportsActivity;
    public String postId;
    public String commentId;
    public ImageDrawable picture;

    public ReportItem(final ChannelReportsActivity reportsActivity, String postId, String commentId) {
        this.reportsActivity = reportsActivity;
        this.postId = postId;
        this.commentId = commentId;
        // picture starts null and is set by the adapter.
        this.picture = null;
    }
}
