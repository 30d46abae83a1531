/*
 * Click handler for the cart button in GroupConversationActivity that logs the tap and opens the
 * sticker packs screen, passing the activity and the value 2.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.services.ServiceUtils;

final class GroupConversationCartListener implements View.OnClickListener {
    final GroupConversationActivity activity;

    GroupConversationCartListener(GroupConversationActivity groupconversationactivity) {
        super();
        activity = groupconversationactivity;
    }

    @Override
    public final void onClick(View view) {
        AppLog.logGesture("clicked on cart", GroupConversationActivity.class);
        ServiceUtils.openStickerPacks(activity, 2);
    }
}
