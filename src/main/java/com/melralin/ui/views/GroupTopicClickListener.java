/*
 * Opens the group conversation for the clicked topic row, using the card's group URI read at click
 * time and the row's listUri, which holds the conversation URI.
 */
package com.melralin.ui.views;

import android.view.View;

import com.melralin.util.GroupHelper;

final class GroupTopicClickListener implements android.view.View.OnClickListener
{

    final GroupTopicRowPopulator populator;

    GroupTopicClickListener(GroupTopicRowPopulator groupTopicRowPopulator)
    {
        populator = groupTopicRowPopulator;
    }

    public final void onClick(View view)
    {
		 GroupHelper.openGroupConversation(populator.cardView.getContext(), populator.cardView.getGroupUri(),
                 populator.listUri);
    }
}
