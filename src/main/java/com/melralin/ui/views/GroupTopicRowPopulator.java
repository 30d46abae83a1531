/*
 * Runnable that appends one topic row, with a chat icon, the topic name and a click listener that
 * opens the conversation, to a GroupTopicCardView's container.
 */
package com.melralin.ui.views;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.R;

final class GroupTopicRowPopulator implements Runnable
{

    final GroupTopicCardView cardView;
    String listUri;
    private String listName;

    public GroupTopicRowPopulator(GroupTopicCardView groupTopicCardView, String listUri, String listName)
    {
        cardView = groupTopicCardView;
        this.listUri = listUri;
        this.listName = listName;
    }

    public final void run()
    {
        // If the task's list is null at run time, the row is skipped entirely.
        if(cardView.topicsTask.getList() != null){
            android.view.View topicCardView = ((Activity)cardView.getContext()).getLayoutInflater().inflate(R.layout.profile_card_view_common_item, cardView.container, false);
            android.widget.ImageView cardViewIcon = (ImageView)topicCardView.findViewById(R.id.card_view_icon);
            android.widget.TextView cardViewTitle = (TextView)topicCardView.findViewById(R.id.card_view_title);
            // The divider uses the full topic count, not the at most 2 shown rows. With 3 topics
            // both shown rows keep their dividers; with 2 topics the second row hides its divider.
            topicCardView.findViewById(R.id.card_view_item_divider).setVisibility(!GroupTopicCardView.shouldShowDivider(cardView.topicsTask.getList().size(), cardView.container.getChildCount()) ? android.view.View.GONE : android.view.View.VISIBLE);
            cardViewIcon.setImageResource(R.drawable.ic_menu_start_chat);
            cardViewTitle.setText(listName);
            topicCardView.setOnClickListener(new GroupTopicClickListener(this));
            cardView.container.addView(topicCardView);
        }
    }
}
