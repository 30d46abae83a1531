package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.ui.InlineImageTextView;

/**
 * Removes an entry from the current list
 *
 **/
final class DeleteEntryClickListener implements View.OnClickListener
{
    /**
     * The row being removed
     */
    final InviteItemHolder holder;
    /**
     * The entry to remove
     */
    final VanityPinState item;
    /**
     * The owner of the row view
     */
    final InviteActivity activity;

    /**
     * Creates the delete click listener
     *
     * @param 		localInviteActivity 	the activity
     * @param 		localInviteItemHolder	the item view holder
     * @param 		vanitypinstate 			the list item containing status for the entry
     */
    DeleteEntryClickListener(final InviteActivity localInviteActivity, final InviteItemHolder localInviteItemHolder,
        final VanityPinState vanitypinstate)
    {
        super();
        activity = localInviteActivity;
        holder = localInviteItemHolder;
        item = vanitypinstate;
    }

    @Override
    public void onClick(final View v)
    {
        AppLog.logWarning("deleteButton Clicked", InviteActivity.class);
        ((View)v.getParent()).setActivated(false);
        final InlineImageTextView img = holder.avatar;
        activity.getResources().getColor(R.color.grid_item_text_color);
        // Kind -1 marks free text that was neither a hex pin nor an invite code. It was counted
        // into unusedIndex when added, so removing it must decrement the count to keep the two
        // balanced.
        if (item.kind == -1)
        {
            --activity.unusedIndex;
        }
        // The selection is reset because grid positions shift after a removal.
        activity.selectedPinIndex = -1;
        InviteActivity.pendingPins.remove(item);
        if (activity.pinWatcher.running)
        {
            activity.pinWatcher.start();
        }
    }
}
