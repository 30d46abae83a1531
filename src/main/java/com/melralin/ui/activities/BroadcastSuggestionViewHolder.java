/*
 * Holds a suggestion row's root layout and name view, found once at inflation, plus the adapter
 * that made it.
 */
package com.melralin.ui.activities;

import android.widget.RelativeLayout;

import com.melralin.ui.InlineImageTextView;

final class BroadcastSuggestionViewHolder {
    final BroadcastSuggestionAdapter adapter;
    RelativeLayout itemRoot;
    InlineImageTextView nameView;
    BroadcastSuggestionViewHolder(BroadcastSuggestionAdapter adapter) {
        this.adapter = adapter;
    }
}
