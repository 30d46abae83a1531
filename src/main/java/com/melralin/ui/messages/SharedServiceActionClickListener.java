/*
 * Opens the URL given at construction in BrowserActivity, using the owning row's context.
 * SharedServiceRow creates a new listener on each bind for its action button.
 */
package com.melralin.ui.messages;

import android.view.View;

import com.melralin.ui.activities.BrowserActivity;

final class SharedServiceActionClickListener implements View.OnClickListener {
    final String url;

    final SharedServiceRow owner;

    SharedServiceActionClickListener(SharedServiceRow owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onClick(final View v) {
        BrowserActivity.openUrl(url, owner.context);
    }
}
