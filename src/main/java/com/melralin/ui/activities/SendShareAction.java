/*
 * Menu action that requests the group from the group service and lets a GroupQrCodeHandler handle
 * the reply. A random UUID serves as the request cookie and is also given to the handler, which
 * ties the response to this request.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.group.Group;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.ui.dateofbirth.MenuAction;
import com.melralin.ui.responses.GroupQrCodeHandler;

import java.util.UUID;

final class SendShareAction implements MenuAction {
    final GroupConversationActivity activity;
    final String conversationId;

    SendShareAction(GroupConversationActivity activity, String conversationId) {
      this.activity = activity;
      this.conversationId = conversationId;
    }

    @Override
    public final void execute() {
      String requestId = UUID.randomUUID().toString();
      Group group = Alaskaki.getPresenceModel().getGroup(conversationId);
      GroupQrCodeHandler qrHandler = new GroupQrCodeHandler(activity,requestId,group);
      // The handler is registered on the session before the request is sent, so it is already
      // listening when the reply arrives.
      Alaskaki.getAppModels().groupService.client.session.addListener(qrHandler);
      ((GroupService) Alaskaki.getAppModels().groupService).send(
          GroupsSupport.groupRequest(activity.groupUri).withCookie(requestId));
    }
  }
