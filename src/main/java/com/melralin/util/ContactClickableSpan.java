/*
 * A clickable text span that starts a chat with the user given by its stored text, using the
 * context captured at construction.
 */
package com.melralin.util;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.melralin.AppLog;

final class ContactClickableSpan extends ClickableSpan {
    final Context context;
    final String text;
    
    ContactClickableSpan(Context context, String text) {
        this.context = context;
        this.text = text;
    }        

    @Override
    public void onClick(View widget) {

        // Logged under LinkifyUtil's class before the chat starts.
        AppLog.logWarning("hasContact clickableSpan clicked", LinkifyUtil.class);
        ChatLauncher.startChatWithUser(context, text);
    }
}
