/*
 * Holds one chat message: its id, text content, content type and one nested JSON object per kind
 * of rich payload, plus a TriState status. fromJson overlays incoming data on the current values,
 * so absent keys keep what is there. copy duplicates the item through the private copy
 * constructor. hashCode and equals cover every field including status, and both use JsonUtil for
 * the nested objects so they stay consistent.
 */
package com.melralin.model;

import org.json.JSONObject;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.JsonUtil;
import com.melralin.util.TriState;

/**
 * List entry for one message. getKey returns the id, not the content type held in type.
 */
public class Message3 implements ListItem {
	public Message3() {}
	
	/**
	 * Only copy() reaches this constructor. Assignment shares each nested JSONObject between the
	 * copy and the original, so editing one in place changes both. Whether fromJson later produces
	 * separate objects depends on JsonUtil.mergeJson.
	 */
	private Message3(final Message3 from) {
		this.content = from.content;
		this.id = from.id;
		this.largeMessage = from.largeMessage;
		this.partnerAppContent = from.partnerAppContent;
		this.quote = from.quote;
		this.realtimeLocation = from.realtimeLocation;
		this.realtimeLocationRequest = from.realtimeLocationRequest;
		this.screencap = from.screencap;
		this.sharedChannelPost = from.sharedChannelPost;
		this.sharedService = from.sharedService;
		this.sharedUrl = from.sharedUrl;
		this.type = from.type;
		this.status = from.status;
	}

	public String content = "";
	public String id = "";
	/**
	 * The payloads start as empty objects rather than null, so hashCode and equals take the
	 * JsonUtil branch unless something assigns null.
	 */
	public JSONObject largeMessage = new JSONObject();
	public JSONObject partnerAppContent = new JSONObject();
	public JSONObject quote = new JSONObject();
	public JSONObject realtimeLocation = new JSONObject();
	public JSONObject realtimeLocationRequest = new JSONObject();
	public JSONObject screencap = new JSONObject();
	public JSONObject sharedChannelPost = new JSONObject();
	public JSONObject sharedService = new JSONObject();
	public JSONObject sharedUrl = new JSONObject();
	public MessageContentType2 type = MessageContentType2.Unspecified;
	/**
	 * Only setState and the copy constructor set this field. fromJson leaves it alone, so an
	 * update from data keeps the item's current state.
	 */
	public TriState status = TriState.MAYBE;


	@Override
	public final String getKey() {
		return this.id;
	}

	/**
	 * content and id fall back to their current values when the key is missing or JSON null.
	 */
	@Override
	public final void fromJson(final JSONObject data) {
		this.content = data.optString("content", this.content);
		this.id = data.optString("id", this.id);
		// Each payload key goes through optJSONObject, which yields null when the key is absent or
		// holds something other than an object. JsonUtil.mergeJson then combines that with the
		// current object, and every payload field below follows the same pattern.
		this.largeMessage = JsonUtil.mergeJson(data.optJSONObject("largeMessage"), this.largeMessage);
		this.partnerAppContent = JsonUtil.mergeJson(data.optJSONObject("partnerAppContent"), this.partnerAppContent);
		this.quote = JsonUtil.mergeJson(data.optJSONObject("quote"), this.quote);
		this.realtimeLocation = JsonUtil.mergeJson(data.optJSONObject("realtimeLocation"), this.realtimeLocation);
		this.realtimeLocationRequest = JsonUtil.mergeJson(data.optJSONObject("realtimeLocationRequest"), this.realtimeLocationRequest);
		this.screencap = JsonUtil.mergeJson(data.optJSONObject("screencap"), this.screencap);
		this.sharedChannelPost = JsonUtil.mergeJson(data.optJSONObject("sharedChannelPost"), this.sharedChannelPost);
		this.sharedService = JsonUtil.mergeJson(data.optJSONObject("sharedService"), this.sharedService);
		this.sharedUrl = JsonUtil.mergeJson(data.optJSONObject("sharedUrl"), this.sharedUrl);
		// The fallback is the current type's text, which fromString maps back to the same
		// constant, so a missing key keeps the type. Text that matches no constant, such as
		// "Video", becomes Unspecified.
		this.type = MessageContentType2.fromString(data.optString("type", this.type.toString()));
	}

	@Override
	public final ListItem copy() {
		return new Message3(this);
	}

	@Override
	public final void setState(TriState state) {
		this.status = state;
	}

	@Override
	public final TriState getState() {
		return this.status;
	}

	/**
	 * Folds each field into a 31-based product in the same order equals checks them. Payloads go
	 * through JsonUtil.jsonHashCode so that objects JsonUtil.jsonEquals treats as equal also hash
	 * alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.content == null) ? 0 : this.content.hashCode());
		result = prime * result + ((this.id == null) ? 0 : this.id.hashCode());
		result = prime * result + ((this.largeMessage == null) ? 0 : JsonUtil.jsonHashCode(this.largeMessage));
		result = prime * result + ((this.partnerAppContent == null) ? 0 : JsonUtil.jsonHashCode(this.partnerAppContent));
		result = prime * result + ((this.quote == null) ? 0 : JsonUtil.jsonHashCode(this.quote));
		result = prime * result + ((this.realtimeLocation == null) ? 0 : JsonUtil.jsonHashCode(this.realtimeLocation));
		result = prime * result + ((this.realtimeLocationRequest == null) ? 0 : JsonUtil.jsonHashCode(this.realtimeLocationRequest));
		result = prime * result + ((this.screencap == null) ? 0 : JsonUtil.jsonHashCode(this.screencap));
		result = prime * result + ((this.sharedChannelPost == null) ? 0 : JsonUtil.jsonHashCode(this.sharedChannelPost));
		result = prime * result + ((this.sharedService == null) ? 0 : JsonUtil.jsonHashCode(this.sharedService));
		result = prime * result + ((this.sharedUrl == null) ? 0 : JsonUtil.jsonHashCode(this.sharedUrl));
		result = prime * result + ((this.type == null) ? 0 : this.type.hashCode());
		result = prime * result + ((this.status == null) ? 0 : this.status.hashCode());
		return result;
	}

	/**
	 * Requires exactly the same class, then compares field by field and stops at the first
	 * difference. A null field matches only a null field, and payloads are compared with
	 * JsonUtil.jsonEquals.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		final Message3 other = (Message3) obj;
		if (this.content == null) {
			if (other.content != null) {
				return false;
			}
		} else if (!this.content.equals(other.content)) {
			return false;
		}
		if (this.id == null) {
			if (other.id != null) {
				return false;
			}
		} else if (!this.id.equals(other.id)) {
			return false;
		}
		if (this.largeMessage == null) {
			if (other.largeMessage != null) {
				return false;
			}
		} else if (!JsonUtil.jsonEquals(this.largeMessage, other.largeMessage)) {
			return false;
		}
		if (this.partnerAppContent == null) {
			if (other.partnerAppContent != null) {
				return false;
			}
		} else if (!JsonUtil.jsonEquals(this.partnerAppContent, other.partnerAppContent)) {
			return false;
		}
		if (this.quote == null) {
			if (other.quote != null) {
				return false;
			}
		} else if (!JsonUtil.jsonEquals(this.quote, other.quote)) {
			return false;
		}
		if (this.realtimeLocation == null) {
			if (other.realtimeLocation != null) {
				return false;
			}
		} else if (!JsonUtil.jsonEquals(this.realtimeLocation, other.realtimeLocation)) {
			return false;
		}
		if (this.realtimeLocationRequest == null) {
			if (other.realtimeLocationRequest != null) {
				return false;
			}
		} else if (!JsonUtil.jsonEquals(this.realtimeLocationRequest, other.realtimeLocationRequest)) {
			return false;
		}
		if (this.screencap == null) {
			if (other.screencap != null) {
				return false;
			}
		} else if (!JsonUtil.jsonEquals(this.screencap, other.screencap)) {
			return false;
		}
		if (this.sharedChannelPost == null) {
			if (other.sharedChannelPost != null) {
				return false;
			}
		} else if (!JsonUtil.jsonEquals(this.sharedChannelPost, other.sharedChannelPost)) {
			return false;
		}
		if (this.sharedService == null) {
			if (other.sharedService != null) {
				return false;
			}
		} else if (!JsonUtil.jsonEquals(this.sharedService, other.sharedService)) {
			return false;
		}
		if (this.sharedUrl == null) {
			if (other.sharedUrl != null) {
				return false;
			}
		} else if (!JsonUtil.jsonEquals(this.sharedUrl, other.sharedUrl)) {
			return false;
		}
		if (this.type == null) {
			if (other.type != null) {
				return false;
			}
		} else if (!this.type.equals(other.type)) {
			return false;
		}
		if (!this.status.equals(other.status)) {
			return false;
		}
		return true;
	}
}
