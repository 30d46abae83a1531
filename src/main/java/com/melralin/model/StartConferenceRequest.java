/*
 * Builds a startConference request from a conversation URI and a list of JSON invitees, with an
 * optional protect flag, subject and team chat flag, each added through a setter that returns
 * this.
 */
package com.melralin.model;

import java.util.List;

import org.json.JSONObject;

public final class StartConferenceRequest extends BaseRequest {
   StartConferenceRequest(String conversationUri, List<JSONObject> invitees) {
      super("startConference");
      this.put("conversationUri", conversationUri);
      this.put("invitees", invitees);
   }

   public final StartConferenceRequest setProtect(boolean val) {
      this.put("protect", val);
      return this;
   }

   public final StartConferenceRequest setSubject(String subject) {
      this.put("subject", subject);
      return this;
   }

   /**
    * Stores teamChat as true; if this is never called, the key stays out of the body.
    */
   public final StartConferenceRequest enableTeamChat() {
      this.put("teamChat", true);
      return this;
   }
}
