/*
 * Menu action that starts a barcode capture from MainActivity with request code 1000 and the
 * current user's URI. This is the same call that the drawer's case 7 makes.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.invite.InviteHelper;
import com.melralin.ui.dateofbirth.MenuAction;

final class InviteSmsCallback implements MenuAction
{
    final MainActivity activity;

    InviteSmsCallback(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void execute()
    {
        InviteHelper.startBarcodeCapture(activity, 1000,
                Alaskaki.getAdsModel().getCurrentUserUri());
    }
}
