/*
 * Caches a contact row's name, avatar, status and checkbox views; ContactAdapter.newView fills it
 * and bindView reads it.
 */
package com.melralin.ui.activities;

import android.widget.CheckBox;
import android.widget.TextView;

import com.melralin.ui.AvatarView;

final class ContactViewHolder {
	TextView nameView;

	AvatarView photoView;

	TextView statusView;

	CheckBox checkBox;

	ContactViewHolder(final ContactAdapter contactAdapter) {
		this.owner = contactAdapter;
	}

	final ContactAdapter owner;
}
