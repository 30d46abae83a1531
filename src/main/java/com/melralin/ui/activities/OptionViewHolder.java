/*
 * Caches the icon and label views of one SetAsAdapter row. Code outside the class builds it
 * through the package-private constructor, which forwards to the private one.
 */
package com.melralin.ui.activities;

import android.widget.ImageView;
import android.widget.TextView;

final class OptionViewHolder {
    final SetAsAdapter adapter;
    ImageView icon;
    TextView label;

    private OptionViewHolder(SetAsAdapter adapter) {
        this.adapter = adapter;
        return;
    }

    OptionViewHolder(SetAsAdapter adapter, byte ignored) {
        this(adapter);
        return;
    }
}
