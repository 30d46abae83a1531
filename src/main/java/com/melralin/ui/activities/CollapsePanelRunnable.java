/*
 * Shows the conversation's support action bar if it exists; the null check covers activities that
 * have no action bar.
 */
package com.melralin.ui.activities;

final class CollapsePanelRunnable implements Runnable {
    final OrientationChangeListener parent;

    CollapsePanelRunnable(OrientationChangeListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.conversation.getDelegate().getSupportActionBar() != null)
            parent.conversation.getDelegate().getSupportActionBar().show();
    }
}
