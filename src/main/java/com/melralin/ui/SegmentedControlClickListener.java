/*
 * Maps clicks on SegmentedControl's left and right option layouts to selectOption with index 0 or
 * 1, logging each one. Views are matched by identity, so a click from any other view is ignored.
 */
package com.melralin.ui;

import android.view.View;

import com.melralin.BbmLog;

/**
 * Listener for selecting an option
 */
final class SegmentedControlClickListener implements View.OnClickListener {

    final SegmentedControl owner;

    SegmentedControlClickListener(SegmentedControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (view == this.owner.optionLeftLayout) {
            BbmLog.logGesture("Left option clicked", SegmentedControl.class);
            this.owner.selectOption(0);
        } else if (view == this.owner.optionRightLayout) {
            BbmLog.logGesture("Right option clicked", SegmentedControl.class);
            this.owner.selectOption(1);
        }
    }
}
