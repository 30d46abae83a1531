/*
 * Exposes the start-chat activity's displayedContacts list to a selectable RecyclerView, with a
 * single view type and a ContactViewHolder2 for each row.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.melralin.ui.ViewBinder;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.ui.chats.SelectableRecyclerAdapter;

final class ContactAdapter2 extends SelectableRecyclerAdapter {
  final StartChatActivity activity;

  @Override
  public final Object getItem(int position) {
    // A null or empty list yields null without calling getItem, so an empty list is never indexed.
    return activity.displayedContacts == null || activity.displayedContacts.size2() == 0?
        null : activity.displayedContacts.getItem(position);
  }

  ContactAdapter2(StartChatActivity activity, Context context, RecyclerView recyclerView) {
    super(context, recyclerView);
    this.activity = activity;
  }

  @Override
  public final long getItemId(int position) {
    // Positions double as ids, so an id follows the position, not the contact, when the list
    // changes.
    return position;
  }

  @Override
  public final int getItemViewType(int view) {
    return 0;
  }

  @Override
  public final int getItemCount() {
    // Null and empty lists both report zero rows; otherwise the count is size2().
    return activity.displayedContacts == null || activity.displayedContacts.size2() == 0?
        0 : activity.displayedContacts.size2();
  }

  @Override
  public final ItemDelegate<ViewBinder> createItemDelegate(int viewType) {
    return new ContactViewHolder2(this);
  }
}
