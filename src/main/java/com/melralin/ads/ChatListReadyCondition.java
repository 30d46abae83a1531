package com.melralin.ads;

import com.melralin.BbmLog;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.util.TriState;

final class ChatListReadyCondition extends Computed<Boolean> {


	final AdsModel model;

	/**
	 * @param model
	 *            The ad model
	 */
	ChatListReadyCondition(AdsModel model) {
		this.model = model;
	}

	@Override
	protected Boolean compute() throws ObservableException {
		boolean ready = false;
		// Stays not ready while any of the three globals is MAYBE, or while
		// getChatListAds().isPending() is true. All four must clear.
		if (((AdRepository) this.model)
				.getGlobal("adsEnabled").state == TriState.MAYBE
				|| ((AdRepository) this.model).getGlobal(
						"enableChatListAds")
						.state == TriState.MAYBE
				|| ((AdRepository) this.model).getGlobal(
						"adUISettings").state == TriState.MAYBE
				|| this.model.getChatListAds().isPending()) {
			BbmLog.logDebug("ChatList ads are not ready yet");
		} else {
			ready = true;
		}
		return ready;
	}


}
