package com.melralin.ui.activities;

import android.view.View;

/**
 * Changes the selected item in the list to the item being clicked.
 *
 **/
final class SelectEntryClickListener implements View.OnClickListener
{
    /**
     * The row being selected
     */
    final InviteItemHolder holder;
    /**
     * The position of the selected item
     */
    final int position;
    /**
     * The owner of the list
     */
    final InviteActivity activity;

    /**
     * Creates the click listener and item holder
     *
     * @param 		localInviteActivity 	the activity
     * @param 		i						the pin grid index
     * @param 		localInviteItemHolder 	the holder for the item view
     */
    SelectEntryClickListener(final InviteActivity localInviteActivity, final int i, final InviteItemHolder localInviteItemHolder)
    {
        super();
        activity = localInviteActivity;
        position = i;
        holder = localInviteItemHolder;
    }

    /*
     *  (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View v)
    {
        // -1 means nothing is selected. Any other value must be a valid pinGrid child index whose
        // tag is an InviteItemHolder.
        if (activity.selectedPinIndex != -1)
        {
            final Object oldSelection = activity.pinGrid.getChildAt(activity.selectedPinIndex).getTag();
            final InviteItemHolder oldHolder = (InviteItemHolder)oldSelection;
            oldHolder.mark.setVisibility(View.GONE);
            oldHolder.row.setActivated(false);
        }
        // This stores position - 1, so the index passed in is one more than the child index. For
        // example, position 3 selects child 2.
        activity.selectedPinIndex = position - 1;
        holder.row.setActivated(true);
        holder.mark.setVisibility(View.VISIBLE);
    }
}
