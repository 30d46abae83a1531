/*
 * Reorders StickerSettingsActivity's sticker packs by drag and saves the order. Each move reported
 * to it swaps the two positions in activity.stickers and notifies the adapter. A non-idle action
 * state puts a MessageViewHolder row into selection mode, and the final callback for a row takes
 * it out again and sends the whole list to the ads model as a stickerPack list change.
 */
package com.melralin.ui.activities;

import android.support.v7.widget.RecyclerView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.model.ObjectStore;
import com.melralin.model.OwnedStickerPack;
import com.melralin.model.MessageFactory;
import com.melralin.ui.chats.MessageViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class StickerDragCallback extends android.support.v7.widget.a.m {
    final StickerSettingsActivity activity;
    StickerDragCallback(StickerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean d() {
        return false;
    }

    @Override
    public void h() {
    }

    @Override
    public boolean a(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        AppLog.logDebug("Sticker move " + fromPosition + " to " + toPosition);
        // Returning true reports the move as done; the list and the adapter stay in step because
        // the same two positions are swapped and notified.
        Collections.swap(activity.stickers, fromPosition, toPosition);
        activity.stickerAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void a(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any state other than idle marks the dragged holder as selected
        if (actionState != 0 && viewHolder instanceof MessageViewHolder) {
            MessageViewHolder selectedViewHolder = (MessageViewHolder) viewHolder;
            selectedViewHolder.setSelectionMode(true);
        }

        super.a(viewHolder, actionState);
    }

    @Override
    public void a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof MessageViewHolder) {
            MessageViewHolder selectedViewHolder = (MessageViewHolder) viewHolder;
            selectedViewHolder.setSelectionMode(false);
        }

        try {
            // Create message string
            int count = activity.stickers.size();
            List<JSONObject> list = new ArrayList<>(count);
            int index = 0;
            for (OwnedStickerPack sticker : activity.stickers) {
                JSONObject json = new JSONObject();
                json.put("id", sticker.id)
                        .put("displayOrder", String.valueOf(count - index));

                list.add(json);
                ++index;
            }
            ObjectStore adsModel = (ObjectStore) Alaskaki.getAdsModel();

            adsModel.register(MessageFactory.requestListChange(list, "stickerPack"));
        } catch (JSONException jsonE) {
            AppLog.logError("Sticker Settings unable to change hidden state");
        }

        super.a(recyclerView, viewHolder);
    }
}
