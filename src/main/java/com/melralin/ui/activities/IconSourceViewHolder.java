package com.melralin.ui.activities;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View Holder design pattern for faster on-scroll processing
 */
final class IconSourceViewHolder {
    /**
     * Filled by IconSourceAdapter right after inflation; null until then.
     */
    ImageView icon;
    TextView  label;

    final ProfileIconSourceActivity activity;

    IconSourceViewHolder(ProfileIconSourceActivity activity) {
        super();
        this.activity = activity;
    }
}
