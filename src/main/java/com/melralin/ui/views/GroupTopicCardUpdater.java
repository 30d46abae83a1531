package com.melralin.ui.views;

import android.view.View;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows up to two topic rows from topicsTask, together with the total topic count.
 */
final class GroupTopicCardUpdater extends ObservableMonitor {

    final GroupTopicCardView cardView;

    GroupTopicCardUpdater(GroupTopicCardView groupTopicCardView) {
        super((byte) 0);
        cardView = groupTopicCardView;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        if (!cardView.topicsTask.getList().isEmpty()) {
            // Has topics to show card.
            cardView.setVisibility(View.VISIBLE);
            // Collects at most two topics. The break runs once the second is added, so a single
            // topic gives one row.
            List<List<String>> topicList = new ArrayList<List<String>>();
            // Cancel rows still pending from an earlier update.
            if (!cardView.pendingTasks.isEmpty()) {
                for (Runnable pendingTask : cardView.pendingTasks) {
                    cardView.container.removeCallbacks(pendingTask);
                }
            }
            // show maximum 2 topics.
            for (List<String> topic : cardView.topicsTask.getList()) {
                topicList.add(topic);
                if (topicList.size() == 2) {
                    break;
                }
            }
            if (!topicList.isEmpty()) {
                // Views are cleared only once there is something to post. Each row is then tracked
                // so that a later update can cancel it.
                cardView.container.removeAllViews();
                for (List<String> topic : topicList) {
                    GroupTopicRowPopulator row = new GroupTopicRowPopulator(cardView, topic.get(0),                           
                            topic.get(1));
                    // Maintain the pending task list and remove them when new data is fetched.
                    cardView.pendingTasks.add(row);
                    cardView.container.post(row);
                }

                // The count and view more use the full topic total, not the rows shown. For
                // example, 5 topics shows "5", two rows and view more.
                String topicCount = String.valueOf(cardView.topicsTask.size2());
                cardView.titleCountView.setText(topicCount);
                cardView.viewMoreButton.setVisibility(cardView.topicsTask.size2() > 2 ? View.VISIBLE : View.GONE);
            }
        } else {
            // With no topics, the count shows 0, the rows and pending rows are cleared and view
            // more is hidden. Visibility is left unchanged.
            cardView.titleCountView.setText(String.valueOf(0));
            cardView.container.removeAllViews();
            for (Runnable pendingTask : cardView.pendingTasks) {
                cardView.container.removeCallbacks(pendingTask);
            }
            cardView.viewMoreButton.setVisibility(View.GONE);
        }
    }
}
