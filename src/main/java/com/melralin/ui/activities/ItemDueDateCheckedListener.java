/*
 * Turns the due date on or off. The switch shows or hides the date button and sets dueTimestamp to
 * the current time or to 0.
 */
package com.melralin.ui.activities;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.melralin.util.DateUtilsCompat;

final class ItemDueDateCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final NewListItemActivity activity;

    ItemDueDateCheckedListener(NewListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Nothing happens while the button is not bound, so dueTimestamp is not changed either.
        if (activity.dueDateButton != null) {
            activity.dueDateButton.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            activity.dueTimestamp =
                    isChecked ? NewListItemActivity.millisToSeconds(System.currentTimeMillis()) : 0L;
            // dueTimestamp is kept in seconds, so it is multiplied by 1000 to give the
            // milliseconds the formatter takes.
            activity.dueDateButton.setText(
                    DateUtilsCompat.formatDateWithFlags(
                            activity.getApplicationContext(),
                            activity.dueTimestamp * 1000L,
                            DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH));
        }
    }
}
