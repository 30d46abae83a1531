/*
 * Menu action that requests a group's details tagged with a fresh random cookie, and hands the
 * same cookie to a GroupQrCodeHandler listening on the group service session.
 */
package com.melralin.ui;

import android.app.Activity;

import com.melralin.Alaskaki;
import com.melralin.group.Group;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.ui.dateofbirth.MenuAction;
import com.melralin.ui.responses.GroupQrCodeHandler;

import java.util.UUID;

final class PendingInviteAction
        implements MenuAction {
    final Activity activity;
    final Group    contact;

    PendingInviteAction(final Activity activity, final Group contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public final void execute() {
        final String uuid = UUID.randomUUID().toString();
        final GroupQrCodeHandler handler = new GroupQrCodeHandler(this.activity, uuid, this.contact);
        // The listener is registered before the request is sent, so a reply cannot arrive while no
        // handler is attached.
        Alaskaki.getAppModels().groupService.client.session.addListener(handler);
        ((GroupService) Alaskaki.getAppModels().groupService).send(GroupsSupport.getGroup(this.contact.uri).withCookie(uuid));
    }
}
