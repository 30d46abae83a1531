/*
 * Click listener that sends the held activity a back press, so the tapped view acts like the back
 * button.
 */
package com.melralin.ui;

import android.view.View;

public final class BackPressClickListener implements View.OnClickListener {
    final AdNotPresentInfo holder;

    public BackPressClickListener(AdNotPresentInfo holder) { this.holder = holder; }

    @Override
    public final void onClick(View v) {
        holder.activity.onBackPressed();
    }
}
