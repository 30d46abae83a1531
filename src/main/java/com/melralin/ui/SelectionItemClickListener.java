/*
 * Handles item clicks in a list for a SelectionController, reading and changing its mode, checked
 * position, list helper and action mode.
 */
package com.melralin.ui;

import android.view.View;
import android.widget.AdapterView;

final class SelectionItemClickListener implements AdapterView.OnItemClickListener {
  final SelectionController host;

  SelectionItemClickListener(final SelectionController host) {
    this.host = host;
  }

  @Override
  public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
    if (host.listHelper == null) {
      return;
    }

    // In NORMAL mode the click undoes the item's selection both in the list and in the data
    // source.
    if (host.mode == SelectionState.NORMAL) {
      host.listHelper.setItemSelected(position, false);

      if (host.dataSource != null) {
        host.dataSource.deselect(host.listHelper.getItem(position));
      }
    } else if ((host.isSameAsCheckedItem(position)) && host.mode != SelectionState.ACTION_MODE) {
      if (host.actionMode != null) {
        // The action mode finishes when the clicked item is the only selection and the checked
        // one; otherwise this item becomes the checked one and the action mode is redrawn.
        if ((host.listHelper.getSelectedCount() == 1 && position == host.checkedPosition) || !host.isSameAsCheckedItem(position)) {
          host.actionMode.finish();
        } else {
          host.checkedPosition = position;
          host.actionMode.invalidate();
        }
      }
    } else {
      host.listHelper.setItemSelected(position, false);
      // in single choice mode the previously checked item stays checked
      if (host.listHelper.getSelectedCount() == 1) {
        host.listHelper.setItemSelected(host.checkedPosition, true);
      }
    }
  }
}
