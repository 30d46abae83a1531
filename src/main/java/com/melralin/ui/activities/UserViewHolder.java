/*
 * Caches the avatar, text views and checkbox of one ContactAdapter3 row, with a link back to its
 * owning adapter.
 */
package com.melralin.ui.activities;

import android.widget.CheckBox;
import android.widget.TextView;

import com.melralin.ui.AvatarView;

final class UserViewHolder {
	AvatarView avatar;
	TextView nameView;
	TextView emailView;
	TextView infoView;

	CheckBox checkBox;

	final ContactAdapter3 owner;

	UserViewHolder(ContactAdapter3 owner) {
		this.owner = owner;
	}
}
