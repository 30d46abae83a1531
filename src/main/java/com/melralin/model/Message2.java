/*
 * Carries one message's content and metadata: several optional reference ids that stay "" when
 * unused, plus enums for priority, status, recall, type and leave reason. fromJson reads wire keys
 * that mostly match the field names, except "conv" for conversationId and "id" for messageId. It
 * converts enum text through each enum's parse or fromString, and numeric text to long. The public
 * copy constructor, which copy also uses, assigns each field from the source. equals and hashCode
 * cover every field, comparing ephemeral through JsonUtil instead of JSONObject identity.
 */
package com.melralin.model;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.JsonUtil;
import com.melralin.util.TriState;
import org.json.JSONObject;

/**
 * One message as a list item. Its key comes from getKey, and fromJson applies partial updates;
 * trustLevel is set only through setState or the copy constructor.
 */
public class Message2 implements ListItem {
	
	public String callEventId;
	public String channelInvitationId;
	public String confInviteRequestId;
	public UserLeftReason confUserLeftReason;
	public String conversationId;
	public boolean deleted;
	/**
	 * Free-form JSON that fromJson merges instead of overwriting; equality and hashing go through
	 * JsonUtil.
	 */
	public JSONObject ephemeral;
	public String fileTransferId;
	/**
	 * Forms the key together with conversationId; it is 0 until an "id" key is read.
	 */
	public long messageId;
	public boolean incoming;
	public String locationId;
	public String message;
	public String pictureTransferId;
	public MessagePriority2 priority;
	public RecallStatus recallStatus;
	public String senderUri;
	public MessageStatus2 status;
	public boolean statusIsPartial;
	public String stickerId;
	public String textMessageContextId;
	public long timestamp;
	public MessageType type;
	public String userKeyExchangeId;
	public TriState trustLevel;
	
	/**
	 * Priority starts as None, while status, recall status and leave reason start as Unspecified.
	 * The type starts as Text, so a message whose JSON never carries "type" stays typed Text.
	 */
	public Message2() {
		this.callEventId = "";
		this.channelInvitationId = "";
		this.confInviteRequestId = "";
		this.confUserLeftReason = UserLeftReason.Unspecified;
		this.conversationId = "";
		this.deleted = false;
		this.ephemeral = new JSONObject();
		this.fileTransferId = "";
		this.messageId = 0L;
		this.incoming = false;
		this.locationId = "";
		this.message = "";
		this.pictureTransferId = "";
		this.priority = MessagePriority2.None;
		this.recallStatus = RecallStatus.Unspecified;
		this.senderUri = "";
		this.status = MessageStatus2.Unspecified;
		this.statusIsPartial = false;
		this.stickerId = "";
		this.textMessageContextId = "";
		this.timestamp = 0L;
		this.type = MessageType.Text;
		this.userKeyExchangeId = "";
		this.trustLevel = TriState.MAYBE;
	}
	
	/**
	 * The ephemeral reference itself is assigned, so the copy and the source share one JSONObject,
	 * and a change to its contents made through either is seen by both.
	 */
	public Message2(Message2 other) {
		this.callEventId = other.callEventId;
		this.channelInvitationId = other.channelInvitationId;
		this.confInviteRequestId = other.confInviteRequestId;
		this.confUserLeftReason = other.confUserLeftReason;
		this.conversationId = other.conversationId;
		this.deleted = other.deleted;
		this.ephemeral = other.ephemeral;
		this.fileTransferId = other.fileTransferId;
		this.messageId = other.messageId;
		this.incoming = other.incoming;
		this.locationId = other.locationId;
		this.message = other.message;
		this.pictureTransferId = other.pictureTransferId;
		this.priority = other.priority;
		this.recallStatus = other.recallStatus;
		this.senderUri = other.senderUri;
		this.status = other.status;
		this.statusIsPartial = other.statusIsPartial;
		this.stickerId = other.stickerId;
		this.textMessageContextId = other.textMessageContextId;
		this.timestamp = other.timestamp;
		this.type = other.type;
		this.userKeyExchangeId = other.userKeyExchangeId;
		this.trustLevel = other.trustLevel;
	}

	// Key built from the conversation and the message id
	@Override
	public final String getKey() {
		// For example, conversationId "c1" and messageId 42 give the key "c1|42".
		return this.conversationId + "|" + String.valueOf(this.messageId);
	}

	@Override
	public final void fromJson(JSONObject json) {
		this.callEventId = json.optString("callEventId", this.callEventId);
		this.channelInvitationId = json.optString("channelInvitationId", this.channelInvitationId);
		this.confInviteRequestId = json.optString("confInviteRequestId", this.confInviteRequestId);
		// Each enum field uses its current label as the fallback, so a missing key round-trips to
		// the same constant.
		this.confUserLeftReason = UserLeftReason.parse(json.optString("confUserLeftReason", this.confUserLeftReason.toString()));
		// The wire key is "conv", the same key that MessageFilter.getAttributes emits.
		this.conversationId = json.optString("conv", this.conversationId);
		this.deleted = json.optBoolean("deleted", this.deleted);
		// optJSONObject yields null when "ephemeral" is missing or not an object. That value and
		// the current object go to JsonUtil.mergeJson, and its result replaces the field.
		this.ephemeral = JsonUtil.mergeJson(json.optJSONObject("ephemeral"), this.ephemeral);
		this.fileTransferId = json.optString("fileTransferId", this.fileTransferId);
		// The has check means a missing id keeps the current value, while a present but empty one
		// resets it to 0. The value is read as text, so both 42 and "42" give 42L. Text such as
		// "abc" makes Long.parseLong throw NumberFormatException, after the fields above have
		// already been updated.
		if (json.has("id")) {
			String jsonId;
			jsonId = json.optString("id", "");
			this.messageId = jsonId.isEmpty() ? 0L : Long.parseLong(jsonId);
		}
		this.incoming = json.optBoolean("incoming", this.incoming);
		this.locationId = json.optString("locationId", this.locationId);
		this.message = json.optString("message", this.message);
		this.pictureTransferId = json.optString("pictureTransferId", this.pictureTransferId);
		this.priority = MessagePriority2.parse(json.optString("priority", this.priority.toString()));
		this.recallStatus = RecallStatus.parse(json.optString("recallStatus", this.recallStatus.toString()));
		this.senderUri = json.optString("senderUri", this.senderUri);
		// All five enum conversions fall back to Unspecified on unknown text, so an unrecognised
		// "type" replaces Text with Unspecified.
		this.status = MessageStatus2.fromString(json.optString("status", this.status.toString()));
		this.statusIsPartial = json.optBoolean("statusIsPartial", this.statusIsPartial);
		this.stickerId = json.optString("stickerId", this.stickerId);
		this.textMessageContextId = json.optString("textMessageContextId", this.textMessageContextId);
		// Follows the same rule as "id": absent keeps the value, empty resets it to 0, and
		// non-numeric text throws.
		if (json.has("timestamp")) {
			String jsonId;
			jsonId = json.optString("timestamp", "");
			this.timestamp = jsonId.isEmpty() ? 0L : Long.parseLong(jsonId);
		}
		this.type = MessageType.fromString(json.optString("type", this.type.toString()));
		this.userKeyExchangeId = json.optString("userKeyExchangeId", this.userKeyExchangeId);
	}

	@Override
	public final ListItem copy() {
		return new Message2(this);
	}

	@Override
	public final void setState(TriState state) {
		this.trustLevel = state;
	}

	@Override
	public final TriState getState() {
		return this.trustLevel;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.callEventId == null) ? 0 : this.callEventId.hashCode());
		result = prime * result + ((this.channelInvitationId == null) ? 0 : this.channelInvitationId.hashCode());
		result = prime * result + ((this.confInviteRequestId == null) ? 0 : this.confInviteRequestId.hashCode());
		result = prime * result + ((this.confUserLeftReason == null) ? 0 : this.confUserLeftReason.hashCode());
		result = prime * result + ((this.conversationId == null) ? 0 : this.conversationId.hashCode());
		result = prime * result + (this.deleted ? 1231 : 1237);
		// jsonHashCode is used so that the hash agrees with the jsonEquals comparison in equals.
		result = prime * result + ((this.ephemeral == null) ? 0 : JsonUtil.jsonHashCode(this.ephemeral));
		result = prime * result + ((this.fileTransferId == null) ? 0 : this.fileTransferId.hashCode());
		// The (int) cast keeps only the low 32 bits: 4294967338L (2^32 + 42) contributes 42, just
		// as 42L does. equals still compares the full long.
		result = prime * result + (int) this.messageId;
		result = prime * result + (this.incoming ? 1231 : 1237);
		result = prime * result + ((this.locationId == null) ? 0 : this.locationId.hashCode());
		result = prime * result + ((this.message == null) ? 0 : this.message.hashCode());
		result = prime * result + ((this.pictureTransferId == null) ? 0 : this.pictureTransferId.hashCode());
		result = prime * result + ((this.priority == null) ? 0 : this.priority.hashCode());
		result = prime * result + ((this.recallStatus == null) ? 0 : this.recallStatus.hashCode());
		result = prime * result + ((this.senderUri == null) ? 0 : this.senderUri.hashCode());
		result = prime * result + ((this.status == null) ? 0 : this.status.hashCode());
		result = prime * result + (this.statusIsPartial ? 1231 : 1237);
		result = prime * result + ((this.stickerId == null) ? 0 : this.stickerId.hashCode());
		result = prime * result + ((this.textMessageContextId == null) ? 0 : this.textMessageContextId.hashCode());
		result = prime * result + (int) this.timestamp;
		result = prime * result + ((this.type == null) ? 0 : this.type.hashCode());
		result = prime * result + ((this.userKeyExchangeId == null) ? 0 : this.userKeyExchangeId.hashCode());
		result = prime * result + ((this.trustLevel == null) ? 0 : this.trustLevel.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Message2 other = (Message2)obj;
		if (this.callEventId == null) {
			if (other.callEventId != null) {
				return false;
			}
		} else if (!this.callEventId.equals(other.callEventId)) {
			return false;
		}
		if (this.channelInvitationId == null) {
			if (other.channelInvitationId != null) {
				return false;
			}
		} else if (!this.channelInvitationId.equals(other.channelInvitationId)) {
			return false;
		}
		if (this.confInviteRequestId == null) {
			if (other.confInviteRequestId != null) {
				return false;
			}
		} else if (!this.confInviteRequestId.equals(other.confInviteRequestId)) {
			return false;
		}
		if (this.confUserLeftReason == null) {
			if (other.confUserLeftReason != null) {
				return false;
			}
		} else if (!this.confUserLeftReason.equals(other.confUserLeftReason)) {
			return false;
		}
		if (this.conversationId == null) {
			if (other.conversationId != null) {
				return false;
			}
		} else if (!this.conversationId.equals(other.conversationId)) {
			return false;
		}
		if (this.deleted != other.deleted) {
			return false;
		}
		if (this.ephemeral == null) {
			if (other.ephemeral != null) {
				return false;
			}
		} else if (!JsonUtil.jsonEquals(this.ephemeral, other.ephemeral)) {
			return false;
		}
		if (this.fileTransferId == null) {
			if (other.fileTransferId != null) {
				return false;
			}
		} else if (!this.fileTransferId.equals(other.fileTransferId)) {
			return false;
		}
		if (this.messageId != other.messageId) {
			return false;
		}
		if (this.incoming != other.incoming) {
			return false;
		}
		if (this.locationId == null) {
			if (other.locationId != null) {
				return false;
			}
		} else if (!this.locationId.equals(other.locationId)) {
			return false;
		}
		if (this.message == null) {
			if (other.message != null) {
				return false;
			}
		} else if (!this.message.equals(other.message)) {
			return false;
		}
		if (this.pictureTransferId == null) {
			if (other.pictureTransferId != null) {
				return false;
			}
		} else if (!this.pictureTransferId.equals(other.pictureTransferId)) {
			return false;
		}
		if (this.priority == null) {
			if (other.priority != null) {
				return false;
			}
		} else if (!this.priority.equals(other.priority)) {
			return false;
		}
		if (this.recallStatus == null) {
			if (other.recallStatus != null) {
				return false;
			}
		} else if (!this.recallStatus.equals(other.recallStatus)) {
			return false;
		}
		if (this.senderUri == null) {
			if (other.senderUri != null) {
				return false;
			}
		} else if (!this.senderUri.equals(other.senderUri)) {
			return false;
		}
		if (this.status == null) {
			if (other.status != null) {
				return false;
			}
		} else if (!this.status.equals(other.status)) {
			return false;
		}
		if (this.statusIsPartial != other.statusIsPartial) {
			return false;
		}
		if (this.stickerId == null) {
			if (other.stickerId != null) {
				return false;
			}
		} else if (!this.stickerId.equals(other.stickerId)) {
			return false;
		}
		if (this.textMessageContextId == null) {
			if (other.textMessageContextId != null) {
				return false;
			}
		} else if (!this.textMessageContextId.equals(other.textMessageContextId)) {
			return false;
		}
		if (this.timestamp != other.timestamp) {
			return false;
		}
		if (this.type == null) {
			if (other.type != null) {
				return false;
			}
		} else if (!this.type.equals(other.type)) {
			return false;
		}
		if (this.userKeyExchangeId == null) {
			if (other.userKeyExchangeId != null) {
				return false;
			}
		} else if (!this.userKeyExchangeId.equals(other.userKeyExchangeId)) {
			return false;
		}
		// The trust level is part of equality, so identical content with different trust states
		// compares unequal.
		if (!this.trustLevel.equals(other.trustLevel)) {
			return false;
		}
		return true;
	}
	
}
