/*
 * Fills a text view with the local user's display name once that user's contact has loaded.
 * checkDone looks up the contact for the local user id and returns true only when its status is
 * TriState.YES. Until then it returns false and leaves the view untouched.
 */
package com.melralin;

import android.text.TextUtils;

import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.model.Contact2;
import com.melralin.ui.LinkifyTextView;
import com.melralin.util.TriState;

final class TextLoadMonitor extends ConditionMonitor {
	
	final SdkInterfaceActivity activity;
	final LinkifyTextView view;
	
	TextLoadMonitor(SdkInterfaceActivity a, LinkifyTextView t) {
		activity = a;
		view = t;
	}

	@Override
	protected final boolean checkDone() throws ObservableException {
		boolean gotContact = false;
		String userId = Alaskaki.getAdsModel().getLocalUserId();
        Contact2 contact = Alaskaki.getAdsModel().getUser(userId);
        if (contact.status == TriState.YES) {
            gotContact = true;
            String userDisplayName = MessageTextHelper.getDisplayName(contact);

            // An empty name still counts as done, but the view keeps its existing text.
            if (!TextUtils.isEmpty(userDisplayName)) {
                view.setText(userDisplayName);
            }
        }

        return gotContact;
	}
}
