/*
 * Opens the chat font settings screen when the view is clicked; the clicked view itself is not
 * inspected.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

final class ChatFontClickListener implements View.OnClickListener
{
    final SettingsChatsActivity activity;
    
    ChatFontClickListener(final SettingsChatsActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        this.activity.startActivity(new Intent(this.activity, ChatFontSettingsActivity.class));
    }
}
