/*
 * Runnable that builds one list row and appends it to a GroupListCardView's container. It fills
 * the icon, list name, total count and an optional plural comment subtitle, and adds a click
 * listener that opens the list. The container's child count at run time serves as this row's
 * position, so rows must be added one at a time in order.
 */
package com.melralin.ui.views;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.R;

final class GroupListCardPopulator implements Runnable
{

    final GroupListCardView cardView;
    GroupListItem item;

    public GroupListCardPopulator(GroupListCardView groupListCardView1, GroupListItem groupListitem)
    {
        cardView = groupListCardView1;
        item = groupListitem;
    }

    public final void run()
    {
        // The context is cast to Activity to reach its inflater, so a non-Activity context throws
        // ClassCastException.
        android.view.View listCardView = ((Activity)cardView.getContext()).getLayoutInflater().inflate(R.layout.profile_card_view_common_item, cardView.container, false);
        android.widget.ImageView cardViewIcon = (ImageView)listCardView.findViewById(R.id.card_view_icon);
        android.widget.TextView cardViewTitle = (TextView)listCardView.findViewById(R.id.card_view_title);
        android.widget.TextView cardViewSubtitle = (TextView)listCardView.findViewById(R.id.card_view_subtitle);
        android.widget.TextView cardViewItemText = (TextView)listCardView.findViewById(R.id.card_view_item_text);
        // Example: with 2 lists, the second row runs when 1 child exists and hides its divider.
        listCardView.findViewById(R.id.card_view_item_divider).setVisibility(GroupListCardView.shouldShowDivider(cardView.listsSource.size2(), cardView.container.getChildCount()) ? View.VISIBLE : View.GONE);
        cardViewIcon.setImageResource(R.drawable.ic_lists_card);
        cardViewTitle.setText(item.listName);
        cardViewItemText.setText(String.valueOf(item.totalCount));
        // With zero comments the subtitle keeps whatever visibility the layout gives it.
        if(item.commentCount > 0){
            cardViewSubtitle.setText(cardView.getResources().getQuantityString(R.plurals.group_profile_list_comments, item.commentCount, new Object[] {
                String.valueOf(item.commentCount)
            }));
            cardViewSubtitle.setVisibility(View.VISIBLE);
        }
        listCardView.setOnClickListener(new GroupListItemClickListener(this));
        cardView.container.addView(listCardView);
    }
    
}
