package com.melralin.ui.activities;

import android.view.View;

/**
 * Scrolls the contact list to the end of the view to display the pin item
 *
 **/
final class ScrollToEndRunnable implements Runnable
{
    /**
     * The owning text watcher
     */
    final PinTextWatcher2 owner;

    /**
     * Scrolls the view to display the pin suggestion under the pins entered in
     * the list.
     *
     * @param localPinTextWatcher
     *                        the text watcher controlling the suggestion
     */
    ScrollToEndRunnable(final PinTextWatcher2 localPinTextWatcher)
    {
        super();
        owner = localPinTextWatcher;
    }

    /*
     *  (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        // FOCUS_DOWN scrolls to the bottom, where the suggestion sits below the entered pins. It
        // may also move focus to the last focusable view.
        owner.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
