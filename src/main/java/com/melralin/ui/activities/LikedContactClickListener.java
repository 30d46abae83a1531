/*
 * Click handler for a liked-contact row. It opens a chat with that contact, using the adapter's
 * activity as the launching context.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.model.Contact2;
import com.melralin.util.ChatLauncher;

final class LikedContactClickListener implements View.OnClickListener {
    final LikedContactItemDelegate delegate;
    final Contact2 contact;
    LikedContactClickListener(LikedContactItemDelegate delegate, Contact2 contact) {
        this.delegate = delegate;
        this.contact = contact;
    }

    @Override
    public final void onClick(View v) {
        ChatLauncher.startChatWithUser(delegate.adapter.activity, contact.uri);
    }
}
