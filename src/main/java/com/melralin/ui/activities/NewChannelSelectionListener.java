/*
 * Item pick listener for the new-channel screen whose onItemPicked body is empty, so every pick is
 * ignored.
 */
package com.melralin.ui.activities;

import com.melralin.ui.ItemPickListener;

final class NewChannelSelectionListener implements ItemPickListener
{
    final NewChannelActivity activity;

    NewChannelSelectionListener(final NewChannelActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemPicked(final int itemId)
    {
    }
}
