/*
 * A dialog button listener that closes the dialog whichever button was pressed.
 */
package com.melralin.invite;

import android.content.DialogInterface;

final class DismissDialogListener implements android.content.DialogInterface.OnClickListener
{

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
    }

}
