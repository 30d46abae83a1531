package com.melralin.ui.activities;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Handles upgrade button clicks by launching the browser to an upgrade URL.
 *
 **/
final class BrowserUpgradeClickListener implements android.content.DialogInterface.OnClickListener
{
    // The context to invoke the browser from
    final Context context;
    // The primary listener to notify on other buttons
    final android.content.DialogInterface.OnClickListener listener;

    /**
     * Creates a button click listener
     *
     * @param context       The context to start the browser from
     * @param listener      The listener to handle non-upgrade clicks
     */
    BrowserUpgradeClickListener(final Context context, final android.content.DialogInterface.OnClickListener listener)
    {
        super();
        this.context = context;
        this.listener = listener;
    }

    /*
     *  (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public final void onClick(final DialogInterface arg0, final int whichButton)
    {
        // -1 is DialogInterface.BUTTON_POSITIVE. Only that button opens the upgrade page. Every
        // other button goes to the wrapped listener, which must therefore not be null.
        if (whichButton == -1)
        {
            // The browser is started from the stored context, not from the dialog.
            BrowserActivity.openUrl("http://global.example/static-pages/app/upgrade/index.html", context);
        } else
        {
            // Dispatch clicks for non-upgrade buttons to the primary listener
            listener.onClick(arg0, whichButton);
        }
    }


}
