/*
 * Handles a tap on a row in the user selector's list. The user is looked up through the adapter's
 * filtered indexing, the same one the rows were drawn from. That user goes into selectedItem, the
 * list is collapsed and refreshed, and the listener is told. The all item is then shown again.
 */
package com.melralin.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melralin.util.briroto.BrirotoUiUtils;

final class UserItemClickListener implements AdapterView.OnItemClickListener {
  final BrirotoUserSelector selector;

  UserItemClickListener(BrirotoUserSelector selector) {
    super();

    this.selector = selector;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The position indexes the filtered list, so it refers to the same user the tapped row showed.
    com.briroto.android.a.al user = this.selector.adapter.getUserAt(position);
    String name = BrirotoUiUtils.findNameFor(user, this.selector.contacts);
    this.selector.selectedItem.setColor(BrirotoUiUtils.getDirection(user, name, this.selector.group));
    this.selector.selectedItem.setUser(user, name);
    this.selector.selectedItem.setExpanded(false);
    // Refreshed after setUser because the adapter's filter depends on which user selectedItem
    // holds.
    this.selector.adapter.notifyDataSetChanged();
    this.selector.listContainer.setVisibility(View.GONE);
    this.selector.toggleButton.setActivated(false);
    // With no listener set, the selection still updates the view.
    if(this.selector.listener != null) {
      this.selector.listener.onUserSelected(this.selector.selectedItem.getUser());
    }

    // Shows the all item, which the all click hid, so the filter can be reset again.
    this.selector.allItem.setVisibility(View.VISIBLE);
  }
}
