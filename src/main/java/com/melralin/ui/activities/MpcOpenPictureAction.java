/*
 * Condition that opens ConversationPictureViewerActivity for one group picture once the group
 * conversation is loaded. It reaches the activity and the context through the click listener's
 * holder and adapter.
 */
package com.melralin.ui.activities;

import android.content.Intent;

import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.Conversation;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.TriState;

final class MpcOpenPictureAction implements Condition {

    @Override
    public final boolean isSatisfied() throws ObservableException {
        Conversation newSource = ((Conversation) this.click.holder.parent.activity.mpcSource.get());
        // A null conversation or a MAYBE state reports not met, and nothing opens.
        if (newSource != null && newSource.triState != TriState.MAYBE) {
            Intent intent = new Intent(this.click.holder.parent.context, ConversationPictureViewerActivity.class);
            intent.putExtra("groupUri", this.click.holder.parent.activity.mpcUri);
            intent.putExtra("pictureKey", this.click.item.message.getKey());
            // The disableShare extra carries the result of isDirectoryAllowed for this
            // conversation.
            intent.putExtra("disableShare",  ProtectionUtils.isDirectoryAllowed(newSource));
            this.click.holder.parent.context.startActivity(intent);
            return true;
        }
        return false;
    }

    MpcOpenPictureAction(MpcItemClickListener clickListener) {
        this.click = clickListener;
    }

    // Members
    final private MpcItemClickListener click;
}
