/*
 * A Condition that waits for the channelOwnerProfile setting to load. It then either opens the
 * owner profile screen with request code 4, when the stored value lacks a usable name, or saves
 * the channel directly. It returns false only while the setting's state is MAYBE.
 */
package com.melralin.ui.activities;

import android.content.Intent;

import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.util.AttachmentItem;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;

import org.json.JSONObject;

final class OwnerProfileCheck implements Condition {
	final NewChannelActivity activity;

	OwnerProfileCheck(final NewChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isSatisfied() throws ObservableException {
		AttachmentItem ai = activity.storage.getSetting("channelOwnerProfile");
		if (ai.state == TriState.MAYBE) {
			return false;
		}

		final JSONObject value = ai.json.optJSONObject("value");
		// A missing value object, a missing name and a blank name all count as no profile; for
		// example, a name of two spaces.
		if (value == null || StringUtils.isBlank(value.optString("name"))) {
			Intent intent = new Intent(activity, ChannelOwnerProfileActivity.class);
			activity.startActivityForResult(intent, 4);
		} else {
			activity.saveChannel();
		}

		return true;
	}
}
