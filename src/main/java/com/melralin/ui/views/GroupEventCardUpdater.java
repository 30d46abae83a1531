/*
 * Monitor that rebuilds a group's event card whenever it is evaluated. It fetches the group's
 * event list from the presence model on first use, clears existing rows and removes row tasks
 * still queued on the container. It then posts a GroupEventItemRunnable for at most the first two
 * events whose status is YES. The title shows the full list size, and the View more button appears
 * only when that size exceeds two.
 */
package com.melralin.ui.views;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.group.CalendarEvent2;
import com.melralin.util.TriState;

import java.util.Iterator;

final class GroupEventCardUpdater extends ObservableMonitor
{
    GroupEventCardUpdater(final GroupEventCardView card) {
      super((byte) 0);
      this.card = card;
    }

    @Override
    protected final void evaluate() throws ObservableException {
      final int n = 0;
      // The source is looked up once and cached on the card, and later evaluations reuse it.
      if (this.card.eventsSource == null) {
        this.card.eventsSource = Alaskaki.getPresenceModel().getGroupList(this.card.getGroupUri());
      }
      // With no events the count shows "0", the rows and pending rows are cleared and "View more"
      // is hidden. Card visibility is left as it is.
      if (this.card.eventsSource == null || this.card.eventsSource.getList().isEmpty()) {
        this.card.titleCountView.setText("0");
        this.card.container.removeAllViews();
        for (final Runnable runnable : this.card.pendingTasks) {
          this.card.container.removeCallbacks(runnable);
        }
        this.card.viewMoreButton.setVisibility(View.GONE);
      }
      else {
        this.card.setVisibility(View.VISIBLE);
        this.card.container.removeAllViews();
        // Rows are added later by posted runnables, so tasks queued by an earlier evaluation are
        // removed first; otherwise they could add stale rows after the clear.
        if (!this.card.pendingTasks.isEmpty()) {
          for (final Runnable runnable : this.card.pendingTasks) {
            this.card.container.removeCallbacks(runnable);
          }
        }
        int n2 = 0;
        final Iterator iterator2 = this.card.eventsSource.getList().iterator();
        while (iterator2.hasNext()) {
          final CalendarEvent2 calendarEvent2 = (CalendarEvent2)iterator2.next();
          // Events with any other status are skipped and do not count toward the two-row limit.
          if (calendarEvent2.status != TriState.YES) {
            continue;
          }
          final GroupEventItemRunnable groupEventItemRunnable = new GroupEventItemRunnable(this.card, calendarEvent2);
          this.card.pendingTasks.add(groupEventItemRunnable);
          this.card.container.post(groupEventItemRunnable);
          // Stops after two posted rows; e.g. statuses YES, NO, YES, YES post rows for the first
          // and third events only.
          if (++n2 == 2) {
            break;
          }
        }
        // The count and the View more test use the whole list size, not the number of YES events:
        // three events with one YES show "3", one row and the button.
        final String format = String.valueOf(this.card.eventsSource.size());
        this.card.titleCountView.setText(format);
        int visibility;
        if (this.card.eventsSource.size() > 2) {
          // n is 0, the value of View.VISIBLE, and 8 below is View.GONE.
          visibility = n;
        }
        else {
          visibility = 8;
        }
        this.card.viewMoreButton.setVisibility(visibility);
      }
    }

    final GroupEventCardView card;
}
