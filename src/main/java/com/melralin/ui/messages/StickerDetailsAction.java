/*
 * Opens the sticker details screen for the sticker shown in a StickerMessageHolder. As a
 * Condition, its isSatisfied both checks readiness and starts the activity. It reads the holder's
 * sticker id, gets the pack from the ads model and the image from the holder, and builds the
 * intent only when both are loaded. Given an activity, it starts for a result with request code 2;
 * otherwise it starts from the holder's context.
 */
package com.melralin.ui.messages;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.telemetry.StickerViewSource;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.Sticker;
import com.melralin.model.StickerPack;
import com.melralin.ui.activities.StickerDetailsActivity;
import com.melralin.util.TriState;

/**
 * Go to StickerDetailsActivity.
 */
public final class StickerDetailsAction implements Condition {

    /**
     * Sticker message holder.
     */
    final StickerMessageHolder holder;

    /**
     * Activity. Optional, set it to null to call startActivity() instead of startActivityForResult().
     */
    final Activity activity;

    /**
     * RequestCode. Only relevant if activity is not null.
     */
    final int requestCode;

    /**
     * Constructor.
     * 
     * @param chatMessageHolder the sticker message holder.
     * @param activity Activity.
     */
    public StickerDetailsAction(final StickerMessageHolder chatMessageHolder, final Activity activity) {
        this.holder = chatMessageHolder;
        this.activity = activity;
        requestCode = 2;
    }

    @Override
    public boolean isSatisfied() throws ObservableException {
        // The result is true when the holder has no sticker id, false while the sticker or the
        // pack is MAYBE, and true once neither is. For example, an unmatched id yields the MAYBE
        // placeholder from getStickerImage, so the result is false.
        boolean result = true;
        final String stickerId = holder.getStickerIdOrEmpty();
        if (!TextUtils.isEmpty(stickerId)) {

            final StickerPack stickerPack = Alaskaki.getAdsModel().getStickerPack(stickerId);
            final Sticker sticker = holder.getStickerImage();

            result = (sticker.state == TriState.MAYBE || stickerPack.state == TriState.MAYBE) ? false : true;

            // The screen opens only when both are YES. If either ends in another non-MAYBE state,
            // the result is true but nothing opens.
            if (sticker.state == TriState.YES && stickerPack.state == TriState.YES) {
                final String stickerURL = sticker.url;
                final String packId = stickerPack.externalStickerPackId;
                final Intent intent = new Intent(holder.context, StickerDetailsActivity.class);
                intent.putExtra("pack_id", packId);
                intent.putExtra("showStickerDetail", stickerURL);
                intent.putExtra("externalStickerId", stickerPack.externalId);
                intent.putExtra("viewSource", StickerViewSource.FullSticker);

                if (activity != null) {
                    intent.putExtra("updateAfterPurchase", true);
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    holder.context.startActivity(intent);
                }
            }
        }
        return result;
    }
}
