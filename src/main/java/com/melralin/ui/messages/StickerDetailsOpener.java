/*
 * Condition that opens the sticker details screen once both the sticker pack and its image lookup
 * have resolved; StickerBubble.openDetails passes it to ConditionMonitor.watch.
 */
package com.melralin.ui.messages;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.Sticker;
import com.melralin.model.StickerPack;
import com.melralin.telemetry.StickerViewSource;
import com.melralin.ui.activities.StickerDetailsActivity;
import com.melralin.util.TriState;

final class StickerDetailsOpener implements Condition {
    final Activity activity;
    final StickerBubble owner;
    final int requestCode;

    StickerDetailsOpener(StickerBubble owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
        // Request code used with startActivityForResult when an Activity is given.
        this.requestCode = 10;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        // Reports false only while the pack or the image is still MAYBE. An empty sticker id, or
        // either lookup being NO, reports true without opening anything.
        boolean ready = true;

        String stId = this.owner.getStickerId();
        if (!TextUtils.isEmpty(stId)) {
            StickerPack sp = this.owner.stickerRepository.getStickerPack(stId);
            Sticker image = this.owner.findStickerImage();

            if (image.state == TriState.MAYBE || sp.state == TriState.MAYBE) {
                ready = false;
            }

            // Both lookups must be YES; the image url and the pack's external ids are passed as
            // extras.
            if (image.state == TriState.YES && sp.state == TriState.YES) {
                String showStickerDetail = image.url;
                String pack_id = sp.externalStickerPackId;
                String externalStickerId = sp.externalId;

                Intent intent = new Intent(this.owner.context, StickerDetailsActivity.class);
                intent.putExtra("pack_id", pack_id);
                intent.putExtra("showStickerDetail", showStickerDetail);
                intent.putExtra("externalStickerId", externalStickerId);
                intent.putExtra("viewSource", StickerViewSource.FullSticker);
                // With an Activity, a result is requested and updateAfterPurchase is set.
                // Otherwise the screen is started from the bubble's context with no result.
                if (this.activity != null) {
                    intent.putExtra("updateAfterPurchase", true);
                    this.activity.startActivityForResult(intent, this.requestCode);
                } else {
                    this.owner.context.startActivity(intent);
                }
            }
        }

        return ready;
    }
}
