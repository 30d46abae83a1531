/*
 * Caches the radio button of one history option row. HistoryOptionAdapter stores it as the row's
 * tag, so reused rows skip findViewById.
 */
package com.melralin.ui.activities;

import android.widget.RadioButton;

final class HistoryOptionViewHolder {
    RadioButton radioButton;
    final GroupChatHistorySettingsActivity activity;

    HistoryOptionViewHolder(GroupChatHistorySettingsActivity groupchathistorysettingsactivity) {
        super();
        activity = groupchathistorysettingsactivity;
    }
}
