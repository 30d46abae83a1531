/*
 * Condition that waits for a partner app's state to settle before updating the share to feed
 * screen. It reports unsatisfied while trustLevel is MAYBE. Once the trust level is decided, it
 * shows the not-registered error for an untrusted or unregistered app, and otherwise reveals the
 * share content with the app's icon and name.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;
import android.view.View;

import com.melralin.R;
import com.melralin.model.BotInfo;
import com.melralin.d.lists.PartnerAppManager;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.util.TriState;
import com.melralin.util.image.ImageUtil;

final class ShareFeedRefresher implements Condition
{
    final ShareToFeedActivity activity;
    /**
     * Source of the BotInfo state read on each check.
     */
    final PartnerAppManager feedItem;
    
    ShareFeedRefresher(final ShareToFeedActivity activity, final PartnerAppManager feedItem) {
        super();
        this.activity = activity;
        this.feedItem = feedItem;
    }
    
    @Override
    public final boolean isSatisfied() throws ObservableException {
        // Stays false only in the MAYBE case; every decided state returns true, including the
        // error paths.
        boolean b = false;
        final BotInfo state = this.feedItem.getState();
        // keep waiting while the trust level is still undecided
        if (state.trustLevel != TriState.MAYBE) {
            if (state.trustLevel == TriState.NO) {
                ShareToFeedActivity.showNotRegisteredError(this.activity);
            }
            else if (!state.isRegistered) {
                ShareToFeedActivity.showNotRegisteredError(this.activity);
            }
            else {
                // Formats the added-by string with an empty name.
                this.activity.addedByText.setText(this.activity.getString(R.string.list_item_edit_added_by, ""));
                // Swaps the loading view for the content.
                this.activity.loadingContainer.setVisibility(View.GONE);
                this.activity.infoContainer.setVisibility(View.VISIBLE);
                this.activity.shareContentContainer.setVisibility(View.VISIBLE);
                // The icon and name are set only when non-empty, so an empty value leaves the view
                // as laid out.
                if (!TextUtils.isEmpty(state.imagePath)) {
                    this.activity.partnerIcon.setImageDrawable(ImageUtil.decodeDrawableFromFile(state.imagePath));
                }
                if (!TextUtils.isEmpty(state.displayName)) {
                    this.activity.partnerName.setText(state.displayName);
                }
            }
            b = true;
        }
        return b;
    }
}
