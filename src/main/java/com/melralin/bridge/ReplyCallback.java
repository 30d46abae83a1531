/*
 * On each redraw, reads the queue's selected index and, when it is non-negative, fetches that
 * item, passes it to the owner's zoom buttons and then to the owner's marker click listener if one
 * is set.
 */
package com.melralin.bridge;

import com.mapkit.tilecache.core.ConversationRepository;
import com.d.tilecache.OverlayItem;
import com.d.tilecache.RedrawListener;

final class ReplyCallback implements RedrawListener {

  final BasicMapDelegate owner;
  final ConversationRepository queue;

  ReplyCallback(BasicMapDelegate owner, ConversationRepository queue) {

    this.owner = owner;
    this.queue = queue;

  }

  @Override
  public final void onRedraw() {

    int markerIndex = this.queue.selectedIndex;

    // A negative index means nothing is selected, so neither the zoom buttons nor the listener are
    // touched.
    if (markerIndex >= 0) {

      OverlayItem marker = this.queue.getItem(markerIndex);

      this.owner.zoomButtons.update(marker);

      if (this.owner.markerClickListener != null) {
        this.owner.markerClickListener.onMarkerClick(marker);
      }
    }
  }
}
