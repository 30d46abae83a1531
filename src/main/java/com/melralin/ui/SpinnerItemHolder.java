/*
 * Caches a drop-down row's label and selection icon so HeadedSpinnerAdapter.getDropDownView can
 * refill a recycled row without findViewById.
 */
package com.melralin.ui;

import android.widget.ImageView;

final class SpinnerItemHolder {
    InlineImageTextView label;
    ImageView icon;
    final HeadedSpinnerAdapter adapter;
    
    SpinnerItemHolder(HeadedSpinnerAdapter adapter) {
        this.adapter = adapter;
    }
}
