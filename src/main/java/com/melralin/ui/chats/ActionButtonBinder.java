/*
 * Shows or hides a feed ad's action button and sets its label, depending on whether the ad's
 * channel is already subscribed, writing to the actionButton of the FeedItemHolder it was built
 * with.
 */
package com.melralin.ui.chats;

import android.text.TextUtils;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.ads.Ad;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;

final class ActionButtonBinder extends ObservableMonitor {

    final Ad adInfo;
    final FeedItemHolder holder;
    final FeedListAdapter owner;

    ActionButtonBinder(FeedListAdapter owner, Ad adInfo, FeedItemHolder holder) {
        super((byte) 0);
        this.owner = owner;
        this.adInfo = adInfo;
        this.holder = holder;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        // Only YES hides the button; MAYBE and NO both leave it visible with a label.
        TriState ok = Alaskaki.getAdsModel().isChannelSubscribed(adInfo.channelUri);
        if (ok == TriState.YES) {
            holder.actionButton.setVisibility(View.GONE);
        } else {
            holder.actionButton.setVisibility(View.VISIBLE);
            // The ad's own text is used unless StringUtils.isBlank calls it blank or it equals
            // "NO_BUTTON": "Install" shows as is, while "NO_BUTTON" falls back to the activity's
            // open string.
            if (!StringUtils.isBlank(adInfo.callToAction) && !TextUtils.equals(adInfo.callToAction, "NO_BUTTON")) {
                holder.actionButton.setText(adInfo.callToAction);
            } else {
                holder.actionButton.setText(owner.activity.getString(R.string.open));
            }
        }
    }
}
