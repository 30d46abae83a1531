/*
 * Handles a tap on a contact row by passing the activity to the row's binder through setContext
 * and then closing the start-chat screen.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.ui.ViewBinder;

final class ContactClickListener implements View.OnClickListener {
  final ContactViewHolder2 holder;
  final ViewBinder contact;

  ContactClickListener(ContactViewHolder2 holder, ViewBinder contact) {
    this.holder = holder;
    this.contact = contact;
  }

  @Override
  public final void onClick(View view) {
    contact.setContext(holder.owner.activity);
    // finish runs only after setContext has received the activity.
    holder.owner.activity.finish();
  }
}
