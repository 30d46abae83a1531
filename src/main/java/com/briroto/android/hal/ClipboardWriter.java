/*
 * Writes text to the system clipboard through the legacy android.text ClipboardManager, using the
 * context given at construction.
 */
package com.briroto.android.hal;

import android.content.Context;
import android.text.ClipboardManager;

public final class ClipboardWriter implements ClipboardService
{
    public ClipboardWriter(Context context)
    {
        this.context = context;
    }

    @Override
    public final void copyToClipboard(String text)
    {
        // Any failure, such as a missing service or a failed cast, is swallowed, so the call never
        // throws and a failed copy goes unnoticed.
        try
        {
            // Get the clipboard system service
            ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);

            // Save data to clipboard
            clipboard.setText(text);
        }
        catch (Throwable t) {}
    }

    private Context context;
}
