/*
 * Caches the views of one subscriber row. SubscriberAdapter fills these fields in newView and
 * reads them in bindView.
 */
package com.melralin.ui.activities;

import android.widget.TextView;

import com.melralin.ui.SquaredObservingImageView;

final class SubscriberViewHolder {
    final SubscriberAdapter adapter;
    SquaredObservingImageView avatar;
    TextView nameText;

    SubscriberViewHolder( final SubscriberAdapter adapter ) {
        this.adapter = adapter;
    }

}
