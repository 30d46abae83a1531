/*
 * A menu action that starts barcode capture for the activity given at construction. It uses
 * request code 1000, which InvitesActivity.onActivityResult sends to the barcode handler, along
 * with the model's current barcode content.
 */
package com.melralin.invite;

import android.app.Activity;

import com.melralin.Alaskaki;
import com.melralin.ui.dateofbirth.MenuAction;

final class PickContactsAction implements MenuAction
{
    final InviteHelper owner;
    final Activity     activity;

    PickContactsAction(final InviteHelper owner, final Activity activity)
    {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void execute()
    {
        InviteHelper.startBarcodeCapture(activity, 1000,
                Alaskaki.getAdsModel().getBarcodeContent());
    }

}
