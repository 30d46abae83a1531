/*
 * Click handler that registers an UpdateFeedLikeRequest on the model from getAdsModel, asking for
 * the opposite of the notification's current liked flag.
 */
package com.melralin.ui.chats;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.model.UserDataModel;
import com.melralin.model.Notification3;
import com.melralin.model.UpdateFeedLikeRequest;

final class ToggleHypeClickListener implements View.OnClickListener
{
    final FeedListAdapter adapter;
    final Notification3        item;

    ToggleHypeClickListener(FeedListAdapter adapter, Notification3 item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view)
    {
        UserDataModel notificationListModel = Alaskaki
                        .getAdsModel();
        // The request uses the liked flag as it is at click time; this handler does not change the
        // item.
        notificationListModel.register(new UpdateFeedLikeRequest(
            item.notificationId, !item.liked));
    }
}
