/*
 * Opens GroupListItemsActivity for the clicked list row, passing the list URI, list name and the
 * card's group URI as extras under the keys listUri, listName and groupUri.
 */
package com.melralin.ui.views;

import android.content.Intent;
import android.view.View;

import com.melralin.ui.activities.GroupListItemsActivity;

final class GroupListItemClickListener implements android.view.View.OnClickListener
{

    final GroupListCardPopulator populator;

    GroupListItemClickListener(GroupListCardPopulator groupListCardPopulator)
    {
        populator = groupListCardPopulator;
    }

    public final void onClick(View view)
    {
        Intent listItemIntent = new Intent(populator.cardView.getContext(), GroupListItemsActivity.class);
        listItemIntent.putExtra("listUri", populator.item.listUri);
        listItemIntent.putExtra("listName", populator.item.listName);
        // The group URI is read at click time; if it is empty, it is logged and still sent.
        listItemIntent.putExtra("groupUri", populator.cardView.getGroupUri());
        populator.cardView.getContext().startActivity(listItemIntent);
    }
}
