/*
 * Builds a textMessageWithContext request for one recipient with a content type label, plus
 * optional setters that each store one field and return this for chaining. The type label is
 * stored independently of the payload setters, so nothing here ties, say, type Quote to a call of
 * setQuote.
 */
package com.melralin.model;

import org.json.JSONObject;

public final class TextMessageWithContextRequest extends BaseRequest {
   TextMessageWithContextRequest(String text, String to, MessageContentType type) {
      super("textMessageWithContext");
      this.put("text", text);
      this.put("to", to);
      // type.toString() gives the label, e.g. SharedUrl gives "SharedUrl" and Unspecified gives an
      // empty string; a null type throws NullPointerException.
      this.put("type", type.toString());
   }

   public final TextMessageWithContextRequest setId(String id) {
      this.put("id", id);
      return this;
   }

   public final TextMessageWithContextRequest setLargeMessage(JSONObject largeMessage) {
      this.put("largeMessage", largeMessage);
      return this;
   }

   public final TextMessageWithContextRequest setPartnerAppContent(JSONObject partnerAppContent) {
      this.put("partnerAppContent", partnerAppContent);
      return this;
   }

   /**
    * Takes a MessagePriority, unlike TextMessageRequest.setPriority, which takes a TextPriority;
    * both store the label string.
    */
   public final TextMessageWithContextRequest setPriority(MessagePriority priority) {
      this.put("priority", priority.toString());
      return this;
   }

   public final TextMessageWithContextRequest setQuote(JSONObject quote) {
      this.put("quote", quote);
      return this;
   }

   public final TextMessageWithContextRequest setRealtimeLocation(JSONObject realtimeLocation) {
      this.put("realtimeLocation", realtimeLocation);
      return this;
   }

   public final TextMessageWithContextRequest setRealtimeLocationRequest(JSONObject realtimeLocationRequest) {
      this.put("realtimeLocationRequest", realtimeLocationRequest);
      return this;
   }

   public final TextMessageWithContextRequest setScreencap(JSONObject screencap) {
      this.put("screencap", screencap);
      return this;
   }

   public final TextMessageWithContextRequest setSharedChannelPost(JSONObject sharedChannelPost) {
      this.put("sharedChannelPost", sharedChannelPost);
      return this;
   }

   public final TextMessageWithContextRequest setSharedUrl(JSONObject sharedUrl) {
      this.put("sharedUrl", sharedUrl);
      return this;
   }
}
