/*
 * Caches the head's value and label views so HeadedSpinnerAdapter.getView can refill a recycled
 * view without findViewById.
 */
package com.melralin.ui;

import android.widget.TextView;

final class SpinnerHeadHolder {
    InlineImageTextView currentValue;
    TextView label;
    final HeadedSpinnerAdapter adapter;
    
    SpinnerHeadHolder(HeadedSpinnerAdapter adapter) {
        this.adapter = adapter;
    }
}
