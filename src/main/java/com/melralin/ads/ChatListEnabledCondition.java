/*
 * Computes whether chat list ads may show. The result is true only when both the enableChatListAds
 * and adsEnabled globals have resolved and each holds a true value.
 */
package com.melralin.ads;

import com.melralin.BbmLog;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.util.AttachmentItem;
import com.melralin.util.TriState;

final class ChatListEnabledCondition extends Computed<Boolean> {


	final AdsModel model;

	/**
	 * @param model
	 *            AdsModel
	 */
	ChatListEnabledCondition(AdsModel model) {
		this.model = model;
	}

	@Override
	protected Boolean compute() throws ObservableException {
		boolean enabled = false;
		AttachmentItem chatListAdsEnabledItem =
				((AdRepository) this.model)
						.getGlobal("enableChatListAds");
		AttachmentItem adsEnabledItem =
				((AdRepository) this.model)
						.getGlobal("adsEnabled");

		// If either global is still MAYBE, the result stays false until both settle.
		if (chatListAdsEnabledItem.state == TriState.MAYBE
				|| adsEnabledItem.state == TriState.MAYBE) {
			enabled = false;
		} else {
			// A missing value key reads as false.
			boolean chatListAdsEnabled =
					chatListAdsEnabledItem.json.optBoolean("value",
							false);
			boolean adsEnabled =
					adsEnabledItem.json.optBoolean("value", false);
			if (adsEnabled && chatListAdsEnabled) {
				enabled = true;
			} else {
				BbmLog.logDebug("ChatList ads are not enabled.");
				enabled = false;
			}
		}
		return enabled;
	}


}
