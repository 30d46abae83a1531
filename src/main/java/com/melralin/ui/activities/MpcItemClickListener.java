/*
 * Click handler for a picture in the group profile's media list. It pairs the bound view holder
 * with the tapped picture and passes both to an MpcOpenPictureAction for ConditionMonitor to
 * watch.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.async.ConditionMonitor;
import com.melralin.messaging.MessagePicturePair;

final class MpcItemClickListener implements View.OnClickListener {

    @Override
    public final void onClick(final View view) {
        ConditionMonitor.watch(new MpcOpenPictureAction(this));
    }

    MpcItemClickListener(MpcParticipantViewHolder holder, MessagePicturePair selectedItem) {
        this.holder = holder;
        this.item = selectedItem;
    }

    // Members
    final MpcParticipantViewHolder holder;
    final MessagePicturePair item;
}
