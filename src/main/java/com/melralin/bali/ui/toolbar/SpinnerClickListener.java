/*
 * Forwards a tap on the toolbar title to the spinner and opens it as if the spinner were clicked.
 * Does nothing when the layout has no spinner.
 */
package com.melralin.bali.ui.toolbar;

import android.view.View;

final class SpinnerClickListener implements View.OnClickListener {
    final SpinnerToolbar spinnerToolbar;

    SpinnerClickListener(SpinnerToolbar toolbar) {
        this.spinnerToolbar = toolbar;
    }

    @Override
    public final void onClick(View view) {
        if (this.spinnerToolbar.spinner != null) {
            this.spinnerToolbar.spinner.performClick();
        }

    }
}
