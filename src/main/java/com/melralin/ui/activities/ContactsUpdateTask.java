package com.melralin.ui.activities;

import android.view.View;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

import java.util.Iterator;

/**
 * Updates the invitation grid and enables the OK button.
 *
 **/
final class ContactsUpdateTask extends ObservableMonitor
{
    /**
     * The owning invite activity
     */
    final InviteActivity activity;

    /**
     * Creates the Contacts task
     */
    ContactsUpdateTask(final InviteActivity localInviteActivity)
    {
        super((byte) 0);
        activity = localInviteActivity;
    }

    /*
     *  (non-Javadoc)
     * @see com.melralin.async.ObservableMonitor#evaluate()
     */
    @Override
    protected final void evaluate() throws ObservableException
    {
        boolean enabled = false;
        boolean errors = false;
        // Here "errors" is true only when at least one pin is pending. With none, the error view
        // is hidden (View.GONE) and OK stays disabled.
        if (InviteActivity.pendingPins.size() <= 0)
        {
            errors = false;
            activity.pinErrorView.setVisibility(View.GONE);
        } else
        {
            errors = true;
        }
        // OK requires no kind -1 entries, security configured, pin setup complete and at least one
        // pending pin.
        enabled = activity.unusedIndex == 0 && InviteActivity.isSecurityConfigured(activity) && InviteActivity.isPinSetupComplete(activity) && errors;
        boolean hasErrors = false;
        boolean blocked = false;
        for (final Iterator iterator = InviteActivity.pendingPins.iterator(); iterator.hasNext();)
        {
            final VanityPinState pin = (VanityPinState)iterator.next();
            // Only kind 1 entries are checked. Each one that is neither invalid nor blocked shows
            // its message and disables OK. If several qualify, the last message wins.
            if (pin.kind == 1)
            {
                if (!pin.pinValid && !pin.busy)
                {
                    hasErrors = true;
                    enabled = false;
                    activity.pinErrorView.setText(pin.getResultMessage());
                    activity.pinErrorView.setVisibility(View.VISIBLE);
                } else if (pin.busy)
                {
                    blocked = true;
                }
            }
        }
        if (!hasErrors)
        {
            activity.pinErrorView.setVisibility(View.GONE);
        }
        if (enabled)
        {
            // Any blocked kind 1 entry also disables OK.
            enabled = !hasErrors && !blocked;
        }
        activity.toolbar.setPositiveButtonEnabled(enabled);
        activity.refreshPinGrid();
    }

}
