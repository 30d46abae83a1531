/*
 * A menu action that, when executed, starts barcode capture from the held activity for the held
 * group's uri, passing the constant 10022 along unchanged.
 */
package com.melralin.ui;

import android.app.Activity;

import com.melralin.group.Group;
import com.melralin.invite.InviteHelper;
import com.melralin.ui.dateofbirth.MenuAction;

final class BarcodeInviteAction implements MenuAction {
    final Group contact;
    final Activity activity;

    BarcodeInviteAction(Activity activity, Group contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public final void execute() {
        InviteHelper.startBarcodeCapture(this.activity, 10022, this.contact.uri);
    }
}
