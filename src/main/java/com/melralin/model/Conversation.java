/*
 * Holds the state of one conversation or channel as a list entry, built up from JSON. fromJson
 * overwrites only the fields whose keys are present and keeps the current values otherwise. draft
 * and privateData are merged through JsonUtil, several counters arrive as decimal strings, and the
 * URI that getKey returns can come from either "conversationUri" or "privateUri". copy produces a
 * shallow duplicate. equals and hashCode cover every field except acknowledged and receiptsHidden,
 * and they compare the two JSON objects through JsonUtil.
 */
package com.melralin.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.JsonUtil;
import com.melralin.util.TriState;
import org.json.JSONArray;
import org.json.JSONObject;

public class Conversation
  implements ListItem
{
  /**
   * Every field starts at a non-null default, which fromJson keeps whenever the matching key is
   * missing.
   */
  public String channelUri = "";
  public boolean channel = false;
  public boolean channelOwner = false;
  public boolean acknowledged = false;
  public boolean receiptsHidden = false;
  public String groupUri = "";
  public String conversationUri = "";
  public boolean conference = false;
  public DisableReason disableReason = DisableReason.Unspecified;
  public JSONObject draft = new JSONObject();
  public boolean enabled = false;
  public String externalId = "";
  public boolean guarded = false;
  /**
   * Stays 0 until a non-empty "lastMessage" string is parsed, and goes back to 0 when that key
   * holds an empty string.
   */
  public long lastMessageId = 0L;
  public long messageTime = 0L;
  public long muteExpiryTime = 0L;
  public boolean teamChat = false;
  public long numMessages = 0L;
  public String ownerUri = "";

  /**
   * Starts as Collections.emptyList(), which rejects add. fromJson never appends to the existing
   * list; it assigns a fresh ArrayList whenever the "participants" key is present.
   */
  @Deprecated public List<String> participants = Collections.emptyList();
  public JSONObject privateData = new JSONObject();
  public String subject = "";
  public TriState triState = TriState.MAYBE;

  public Conversation()
  {
  }

  /**
   * Shallow copy: draft, privateData and participants end up as the same object references in both
   * instances. Mutating one of them in place therefore affects the other, while reassigning a
   * field on one instance does not.
   */
  private Conversation(Conversation paramConversation) {
    this.channelUri = paramConversation.channelUri;
    this.conversationUri = paramConversation.conversationUri;
    this.disableReason = paramConversation.disableReason;
    this.draft = paramConversation.draft;
    this.externalId = paramConversation.externalId;
    this.channel = paramConversation.channel;
    this.channelOwner = paramConversation.channelOwner;
    this.acknowledged = paramConversation.acknowledged;
    this.receiptsHidden = paramConversation.receiptsHidden;
    this.groupUri = paramConversation.groupUri;
    this.conference = paramConversation.conference;
    this.enabled = paramConversation.enabled;
    this.guarded = paramConversation.guarded;
    this.teamChat = paramConversation.teamChat;
    this.lastMessageId = paramConversation.lastMessageId;
    this.messageTime = paramConversation.messageTime;
    this.muteExpiryTime = paramConversation.muteExpiryTime;
    this.numMessages = paramConversation.numMessages;
    this.ownerUri = paramConversation.ownerUri;
    this.participants = paramConversation.participants;
    this.privateData = paramConversation.privateData;
    this.subject = paramConversation.subject;
    this.triState = paramConversation.triState;
  }

  @Override
  public final String getKey() {
    return this.conversationUri;
  }

  @Override
  public final void fromJson(JSONObject paramJSONObject) {
    this.channelUri = paramJSONObject.optString("channelUri", this.channelUri);
    // When both keys are present, "conversationUri" wins. When neither is present, the current URI
    // is kept, so getKey returns the same key as before.
    if (paramJSONObject.has("conversationUri"))
      this.conversationUri = paramJSONObject.optString("conversationUri", this.conversationUri);
    else if (paramJSONObject.has("privateUri"))
      this.conversationUri = paramJSONObject.optString("privateUri", this.conversationUri);
    // The fallback is the current reason's string, so a missing key keeps the reason. Any value
    // other than "ChannelSubscriberBlocked", including an empty or unrecognised string, becomes
    // Unspecified.
    this.disableReason = DisableReason.fromValue(paramJSONObject.optString("disableReason", this.disableReason.toString()));
    // optJSONObject yields null when the key is missing or does not hold an object. That value
    // goes to JsonUtil.mergeJson together with the current draft, and the result replaces the
    // field.
    this.draft = JsonUtil.mergeJson(paramJSONObject.optJSONObject("draft"), this.draft);
    this.externalId = paramJSONObject.optString("externalId", this.externalId);
    this.channel = paramJSONObject.optBoolean("isChannel", this.channel);
    this.channelOwner = paramJSONObject.optBoolean("isChannelOwner", this.channelOwner);
    this.acknowledged = paramJSONObject.optBoolean("acknowledged", this.acknowledged);
    this.receiptsHidden = paramJSONObject.optBoolean("receiptsHidden", this.receiptsHidden);
    this.groupUri = paramJSONObject.optString("groupUri", this.groupUri);
    this.conference = paramJSONObject.optBoolean("isConference", this.conference);
    this.enabled = paramJSONObject.optBoolean("isEnabled", this.enabled);
    // The JSON key "isProtected" feeds the guarded field.
    this.guarded = paramJSONObject.optBoolean("isProtected", this.guarded);
    this.teamChat = paramJSONObject.optBoolean("isTeamChat", this.teamChat);
    // The value is read as a string and parsed as a base-10 long: "1024" gives 1024, and an empty
    // string resets the field to 0. Non-numeric text makes Long.parseLong throw
    // NumberFormatException out of fromJson, after the fields above have already been updated. The
    // same rule applies to messageTimestamp and numMessages below.
    if (paramJSONObject.has("lastMessage"))
    {
      String str5 = paramJSONObject.optString("lastMessage", "");
      long l = 0L;
      if (!str5.isEmpty())
        l = Long.parseLong(str5);
      this.lastMessageId = l;
    }
    if (paramJSONObject.has("messageTimestamp"))
    {
      String str4 = paramJSONObject.optString("messageTimestamp", "");
      long l = 0L;
      if (!str4.isEmpty())
        l = Long.parseLong(str4);
      this.messageTime = l;
    }
    // Unlike the string-encoded counters, this field is read as a double and truncated toward
    // zero, so 1500.9 becomes 1500. A value that optDouble cannot read as a number yields 0.
    if (paramJSONObject.has("muteExpiryTime"))
      this.muteExpiryTime = (long) paramJSONObject.optDouble("muteExpiryTime", 0.0D);
    if (paramJSONObject.has("numMessages"))
    {
      String str3 = paramJSONObject.optString("numMessages", "");
      long l = 0L;
      if (!str3.isEmpty())
        l = Long.parseLong(str3);
      this.numMessages = l;
    }
    this.ownerUri = paramJSONObject.optString("ownerUri", this.ownerUri);
    // A present key always replaces the list. If its value is not an array, the result is an empty
    // list; otherwise each element is converted with optString, keeping its order.
    if (paramJSONObject.has("participants"))
    {
      this.participants = new ArrayList<>();
      JSONArray localJSONArray = paramJSONObject.optJSONArray("participants");
      if (localJSONArray != null)
        for (int i = 0; i < localJSONArray.length(); i++)
          this.participants.add(localJSONArray.optString(i));
    }
    // Merged the same way as draft: the incoming object or null, together with the current
    // privateData, goes through JsonUtil.mergeJson.
    this.privateData = JsonUtil.mergeJson(paramJSONObject.optJSONObject("privateData"), this.privateData);
    this.subject = paramJSONObject.optString("subject", this.subject);
  }

  @Override
  public final ListItem copy() {
    return new Conversation(this);
  }

  @Override
  public final void setState(TriState paramTriState) {
    this.triState = paramTriState;
  }

  @Override
  public final TriState getState() {
    return this.triState;
  }

  @Override
  public int hashCode() {
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false. i holds the true
    // value until the teamChat step overwrites it.
    int i = 1231;
    int j;
    if (this.channelUri == null)
      j = 0;
    else
      j = this.channelUri.hashCode();
    int k = 31 * (j + 31);
    int m;
    if (this.conversationUri == null)
      m = 0;
    else
      m = this.conversationUri.hashCode();
    int n = 31 * (k + m);
    int i1;
    if (this.disableReason == null)
      i1 = 0;
    else
      i1 = this.disableReason.hashCode();
    int i2 = 31 * (n + i1);
    int i3;
    if (this.draft == null)
      i3 = 0;
    else
      i3 = JsonUtil.jsonHashCode(this.draft);
    int i4 = 31 * (i2 + i3);
    int i5;
    if (this.externalId == null)
      i5 = 0;
    else
      i5 = this.externalId.hashCode();
    int i6 = 31 * (i4 + i5);
    int i7;
    if (this.channel)
      i7 = i;
    else
      i7 = 1237;
    int i8 = 31 * (i6 + i7);
    int i9;
    if (this.channelOwner)
      i9 = i;
    else
      i9 = 1237;
    int i10 = 31 * (i8 + i9);
    int i11;
    if (this.conference)
      i11 = i;
    else
      i11 = 1237;
    int i12 = 31 * (i10 + i11);
    int i13;
    if (this.enabled)
      i13 = i;
    else
      i13 = 1237;
    int i14 = 31 * (i12 + i13);
    int i15;
    if (this.guarded)
      i15 = i;
    else
      i15 = 1237;
    int i16 = 31 * (i14 + i15);
    // teamChat reuses i directly, so after this line i no longer holds the true constant.
    if (!this.teamChat)
      i = 1237;
    // The longs are cast to int, so only their low 32 bits count. For example, lastMessageId
    // 4294967301 (2^32 + 5) contributes the same as 5.
    int i17 = 31 * (31 * (31 * (31 * (31 * (i16 + i) + (int)this.lastMessageId) + (int)this.messageTime) + (int)this.muteExpiryTime) + (int)this.numMessages);
    int i18;
    if (this.ownerUri == null)
      i18 = 0;
    else
      i18 = this.ownerUri.hashCode();
    int i19 = 31 * (i17 + i18);
    int i20;
    if (this.participants == null)
      i20 = 0;
    else
      i20 = this.participants.hashCode();
    int i21 = 31 * (i19 + i20);
    int i22;
    if (this.privateData == null)
      i22 = 0;
    else
      i22 = JsonUtil.jsonHashCode(this.privateData);
    int i23 = 31 * (i21 + i22);
    int i24;
    if (this.subject == null)
      i24 = 0;
    else
      i24 = this.subject.hashCode();
    // Each step multiplies the running value by 31 after adding the next field's hash, with null
    // fields adding 0. acknowledged and receiptsHidden are left out, matching equals.
    return 31 * (i23 + i24) + (this.triState == null ? 0 : this.triState.hashCode());
  }

  @Override
  public boolean equals(Object paramObject) {
    // Mixes early returns for the reference fields with the bool flag for the primitive fields.
    // The method returns true only when every compared field matches.
    boolean bool = true;
    if (this == paramObject) {
      bool = true;
    }
    else {
      if (paramObject == null) {
        bool = false;
      }
      else if (getClass() != paramObject.getClass()) {
        bool = false;
      } else {
        // Fields are compared in a fixed order and the first mismatch decides the result, so later
        // fields are never examined once one differs.
        Conversation localConversation = (Conversation)paramObject;
        if (this.channelUri == null) {
          if (localConversation.channelUri != null) {
            return false;
          }
        }
        else if (!this.channelUri.equals(localConversation.channelUri)) {
          return false;
        }
        if (this.conversationUri == null) {
          if (localConversation.conversationUri != null) {
            return false;
          }
        }
        else if (!this.conversationUri.equals(localConversation.conversationUri)) {
          return false;
        } if (this.disableReason == null) {
          if (localConversation.disableReason != null) {
            return false;
          }
        }
        else if (!this.disableReason.equals(localConversation.disableReason)) {
          return false;
        } if (this.draft == null) {
          if (localConversation.draft != null) {
            return false;
          }
        }
        else if (!JsonUtil.jsonEquals(this.draft, localConversation.draft)) {
          return false;
        } if (this.externalId == null) {
          if (localConversation.externalId != null) {
            return false;
          }
        }
        else if (!this.externalId.equals(localConversation.externalId)) {
          return false;
        } if (this.channel != localConversation.channel)
          bool = false;
        else if (this.channelOwner != localConversation.channelOwner)
          bool = false;
        else if (this.conference != localConversation.conference)
          bool = false;
        else if (this.enabled != localConversation.enabled)
          bool = false;
        else if (this.guarded != localConversation.guarded)
          bool = false;
        else if (this.teamChat != localConversation.teamChat)
          bool = false;
        else if (this.lastMessageId != localConversation.lastMessageId)
          bool = false;
        else if (this.messageTime != localConversation.messageTime)
          bool = false;
        else if (this.muteExpiryTime != localConversation.muteExpiryTime)
          bool = false;
        else if (this.numMessages != localConversation.numMessages)
          bool = false;
        else {
          // Reaching this block means all six flags and all four long counters matched exactly.
          // triState is compared last without a null branch, so this object's triState must be
          // non-null.
          if (this.ownerUri == null) {
            if (localConversation.ownerUri != null) {
              return false;
            }
          }
          else if (!this.ownerUri.equals(localConversation.ownerUri)) {
            return false;
          } if (this.participants == null) {
            if (localConversation.participants != null) {
              return false;
            }
          }
          else if (!this.participants.equals(localConversation.participants)) {
            return false;
          } if (this.privateData == null) {
            if (localConversation.privateData != null) {
              return false;
            }
          }
          else if (!JsonUtil.jsonEquals(this.privateData, localConversation.privateData)) {
            return false;
          } if (this.subject == null) {
            if (localConversation.subject != null) {
              return false;
            }
          }
          else if (!this.subject.equals(localConversation.subject)) {
            return false;
          }if (!this.triState.equals(localConversation.triState))
            bool = false;
        }
      }
    }return bool;
  }
}
