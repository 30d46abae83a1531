/*
 * Click handler that opens FeedsLikesContactDetailActivity from the adapter's activity, passing
 * the notification's notificationId as an intent extra.
 */
package com.melralin.ui.chats;

import android.content.Intent;
import android.view.View;

import com.melralin.model.Notification3;
import com.melralin.ui.activities.FeedsLikesContactDetailActivity;

final class FeedLikesClickListener implements View.OnClickListener
{
    final FeedListAdapter adapter;
    final Notification3        item;

    FeedLikesClickListener(FeedListAdapter adapter, Notification3 item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(
            adapter.activity,
            FeedsLikesContactDetailActivity.class);
        // The receiving activity must read the id under this exact key string, spaces included, or
        // it finds no extra.
        intent.putExtra("liked feed update id",
            item.notificationId);
        adapter.activity.startActivity(intent);
    }
}
