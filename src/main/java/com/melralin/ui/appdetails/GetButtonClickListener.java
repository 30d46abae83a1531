/*
 * Get-button handler for subscription packs. It picks the pack id, reads updateAfterPurchase from
 * the fragment arguments, and hands both to a GetButtonCallback. ConditionMonitor watches that
 * callback, which does the routing.
 */
package com.melralin.ui.appdetails;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melralin.AppLog;
import com.melralin.async.ConditionMonitor;

import java.util.List;

final class GetButtonClickListener implements View.OnClickListener
{
    final StickerDetailFragment fragment;

    GetButtonClickListener(final StickerDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        AppLog.logWarning("Get Button clicked", StickerDetailFragment.class);
        // Packs that are not subscriptions ignore this button.
        if(!fragment.stickerPack.isSubscription())
        {
            return;
        }

        final List<String> subscriptions = fragment.stickerPack.subscriptions;
        // Uses the first listed subscription; an empty list falls back to a fixed default id.
        final String packId = subscriptions.isEmpty() ? "sticker_club" : subscriptions.get(0);
        final Bundle args = fragment.getArguments();
        // Missing arguments, or a missing key, count as false.
        final boolean updateAfterPurchase = args != null && args.getBoolean("updateAfterPurchase", false);

        if(TextUtils.isEmpty(packId))
        {
            return;
        }

        final GetButtonCallback callback = new GetButtonCallback(this, packId, updateAfterPurchase);

        ConditionMonitor.watch(callback);
    }
}
