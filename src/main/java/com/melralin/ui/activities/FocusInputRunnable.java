package com.melralin.ui.activities;

/**
 * Runnable that activates the Main PIN text view for input
 *
 **/
final class FocusInputRunnable implements Runnable
{
    /**
     * The owning activity
     */
    final InviteActivity activity;

    /**
     * Creates the Runnable to set focus.
     *
     * @param localInviteActivity
     *                        the activity
     */
    FocusInputRunnable(final InviteActivity localInviteActivity)
    {
        super();
        activity = localInviteActivity;
    }

    /*
     *  (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run()
    {
        // Moves focus to the PIN field. As a Runnable, this step can be posted to run after the
        // current UI work finishes.
        activity.invitePinField.requestFocus();
    }
}
