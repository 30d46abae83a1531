/*
 * Inflates, binds and clears one start-chat row. createView builds the view and caches its name
 * and avatar views, bind fills them from a ViewBinder and attaches a click listener, and recycle
 * clears them. createView must run before bind or recycle, because both use the cached views.
 */
package com.melralin.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.MultiAvatarView;
import com.melralin.ui.ViewBinder;
import com.melralin.ui.chats.ItemDelegate;

final class ContactViewHolder2 implements ItemDelegate<ViewBinder> {
  InlineImageTextView nameView;
  MultiAvatarView avatarView;
  View itemView;
  final ContactAdapter2 owner;

  ContactViewHolder2(ContactAdapter2 owner) {
    this.owner = owner;
  }

  @Override
  public void bind(ViewBinder item, int position) throws ObservableException {
    ViewBinder view = item;
    // A negative position or a null item leaves the row untouched, including any click listener
    // from an earlier bind.
    if (position >= 0 && view != null) {
      view.bindTextView(nameView);
      view.bindAvatarView(avatarView);
      itemView.setOnClickListener(new ContactClickListener(this, view));
    }
  }

  @Override
  public View createView(LayoutInflater inflater, ViewGroup container) {
    // Inflates from the activity's context instead of the passed inflater, and does not attach the
    // view to the container.
    itemView = LayoutInflater.from(owner.activity).inflate(R.layout.start_chat_item, container, false);
    nameView = (InlineImageTextView)itemView.findViewById(R.id.contact_name);
    avatarView = (MultiAvatarView)itemView.findViewById(R.id.contact_photo);
    avatarView.setDecoratorEnabled(true);
    return itemView;
  }

  @Override
  public void recycle() {
    avatarView.clearAvatar();
    nameView.setText(null);
    // Clearing the compound drawables removes any left on the name view from its last binding.
    nameView.setCompoundDrawables(null, null, null, null);
  }
}
