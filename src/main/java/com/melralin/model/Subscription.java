/*
 * Represents a subscription record as a list item, with active and auto-renew flags, two long
 * values parsed from text, an id, two platform strings and a TriState marker. fromJson overlays
 * present JSON fields on the current values, and getKey exposes the id. equals, hashCode and copy
 * all cover every field including state.
 */
package com.melralin.model;

import org.json.JSONObject;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;

public class Subscription implements ListItem {

	public boolean active = false;
	public boolean autoRenew = false;
	public long expiry = 0;
	public String id = "";
	public long nextPurchaseTime = 0;
	public String paymentPlatform = "";
	public String purchasedPlatform = "";

	public TriState state = TriState.MAYBE;

	@Override
	public final String getKey() {
		return id;
	}
	
	@Override
	public final void fromJson(JSONObject json) {
		active = json.optBoolean("active", active);
		autoRenew = json.optBoolean("autoRenew", autoRenew);
		// expiry is parsed from text, so a number 1700 or the string "1700" give 1700, an empty
		// string resets it to 0, and an absent key keeps the old value. Non-integer text makes
		// Long.parseLong throw NumberFormatException after active and autoRenew were already
		// updated.
		if (json.has("expiry")) {
			final String expiryStr = json.optString("expiry", "");
			this.expiry = (expiryStr.isEmpty()) ? 0L : Long.parseLong(expiryStr);
		}
		id = json.optString("id", id);
		// Parsed the same way as expiry; if it throws, expiry and id keep what this call already
		// assigned, while the platform strings stay unchanged.
		if (json.has("nextPurchaseTime")) {
			final String nextPurchaseTimeStr = json.optString("nextPurchaseTime", "");
			this.nextPurchaseTime = (nextPurchaseTimeStr.isEmpty()) ? 0L : Long.parseLong(nextPurchaseTimeStr);
		}
		paymentPlatform = json.optString("paymentPlatform", paymentPlatform);
		purchasedPlatform = json.optString("purchasedPlatform", purchasedPlatform);
	}

	@Override
	public final ListItem copy() {
		return new Subscription(this);
	}
	
	@Override
	public final void setState(TriState state) {
		this.state = state;
	}
	@Override
	public final TriState getState() {
		return state;
	}

	@Override
	public int hashCode()
	{
		// The seed starts from active. Each long is cast to int, so expiry 4294967296 (2^32)
		// hashes like 0; that collision is resolved by equals, which compares the full values.
		int result = (active ? 1231 : 1237) + 31;
		result = result * 31 + (autoRenew ? 1231 : 1237);
		result = result * 31 + (int) expiry;
		result = result * 31 + ((id == null) ? 0 : id.hashCode());
		result = result * 31 + (int) nextPurchaseTime;
		result = result * 31 + ((paymentPlatform == null) ? 0 : paymentPlatform.hashCode());
		result = result * 31 + ((purchasedPlatform == null) ? 0 : purchasedPlatform.hashCode());
		result = result * 31 + ((state == null) ? 0 : state.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) {
			return true;
		} else if (obj == null) {
			return false;
		} else if (getClass() != obj.getClass()) {
			return false;
		} else {
			final Subscription other = (Subscription) obj;
			if (active != other.active) {
				return false;
			}
			if (autoRenew != other.autoRenew) {
				return false;
			}
			if (expiry != other.expiry) {
				return false;
			}
			if (id == null) {
				if (other.id != null) {
					return false;
				}
			} else if (!id.equals(other.id)) {
				return false;
			}
			if (nextPurchaseTime != other.nextPurchaseTime) {
				return false;
			}
			if (paymentPlatform == null) {
				if (other.paymentPlatform != null) {
					return false;
				}
			} else if (!paymentPlatform.equals(other.paymentPlatform)) {
				return false;
			}
			if (purchasedPlatform == null) {
				if (other.purchasedPlatform != null) {
					return false;
				}
			} else if (!purchasedPlatform.equals(other.purchasedPlatform)) {
				return false;
			}
			if (!state.equals(other.state)) {
				return false;
			}
			return true;
		}
	}
	
	public Subscription() {
	}
	
	/**
	 * Copies every field including state, so copy() yields an equal but separate Subscription.
	 */
	private Subscription(Subscription that) {
		this.active = that.active;
		this.autoRenew = that.autoRenew;
		this.expiry = that.expiry;
		this.id = that.id;
		this.nextPurchaseTime = that.nextPurchaseTime;
		this.paymentPlatform = that.paymentPlatform;
		this.purchasedPlatform = that.purchasedPlatform;
		this.state = that.state;
	}
}
