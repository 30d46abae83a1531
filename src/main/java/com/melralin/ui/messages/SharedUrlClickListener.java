/*
 * Opens the bubble's currentUrl with an ACTION_VIEW intent from the bubble's context, so each tap
 * uses the url from the most recent bind.
 */
package com.melralin.ui.messages;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class SharedUrlClickListener implements View.OnClickListener {
    final SharedUrlBubble owner;

    SharedUrlClickListener(SharedUrlBubble owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.owner.currentUrl));
        this.owner.context.startActivity(intent);
    }
}
