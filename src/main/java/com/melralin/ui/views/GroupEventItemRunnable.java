/*
 * Posted by GroupEventCardUpdater to add one event row to the card's container. It inflates the
 * shared card item layout without attaching it, then fills the icon, the subject and a formatted
 * date range. The divider comes from the list size and the current child count. A click on the row
 * opens the event details.
 */
package com.melralin.ui.views;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.group.CalendarEvent2;
import com.melralin.util.DateFormatHelper;

import java.util.concurrent.TimeUnit;

final class GroupEventItemRunnable implements Runnable
{
    public GroupEventItemRunnable(final GroupEventCardView card, final CalendarEvent2 event) {
        this.card = card;
        this.event = event;
    }

    @Override
    public final void run() {
        // Adds nothing if the card has no event source by the time the posted task runs.
        if (this.card.eventsSource != null) {
            // The card's context is cast to Activity for its inflater; passing the container with
            // attach false gives the row matching layout params before addView.
            final View inflate = ((Activity)this.card.getContext()).getLayoutInflater().inflate(R.layout.profile_card_view_common_item, this.card.container, false);
            final ImageView imageView = (ImageView)inflate.findViewById(R.id.card_view_icon);
            final TextView textView = (TextView)inflate.findViewById(R.id.card_view_title);
            final TextView textView2 = (TextView)inflate.findViewById(R.id.card_view_subtitle);
            final View viewById = inflate.findViewById(R.id.card_view_item_divider);
            int visibility;
            // The child count is read before this row is added, so it counts only the rows already
            // present.
            if (GroupEventCardView.shouldShowDivider(this.card.eventsSource.size(), this.card.container.getChildCount())) {
                visibility = 0;
            }
            else {
                visibility = 8;
            }
            viewById.setVisibility(visibility);
            imageView.setImageResource(R.drawable.ic_events_card);
            textView.setText(this.event.subject);
            // start and end are stored in seconds and converted to milliseconds for the formatter,
            // e.g. 60 becomes 60000.
            textView2.setText(DateFormatHelper.formatDateRange(this.card.getContext(), TimeUnit.SECONDS.toMillis(this.event.start), TimeUnit.SECONDS.toMillis(this.event.end)));
            inflate.setOnClickListener(new GroupEventItemClickListener(this));
            this.card.container.addView(inflate);
        }
    }

    final GroupEventCardView card;
    CalendarEvent2 event;
}
