/*
 * Forwards a click on the toolbar container to the toolbar's header listener. The listener is read
 * at click time, so a later bindChannel takes effect. The listener receives null instead of the
 * clicked view.
 */
package com.melralin.bali.ui.channels;

import android.view.View;

final class ToolbarClickListener implements View.OnClickListener
{
    final ChannelsMainToolbar toolbar;
    
    ToolbarClickListener(final ChannelsMainToolbar toolbar) {
        this.toolbar = toolbar;
    }
    
    @Override
    public final void onClick(final View view) {
        if (this.toolbar.headerClickListener != null) {
            this.toolbar.headerClickListener.onClick(null);
        }
    }
}
