/*
 * Caches a row's child views so bindView can fill them from the row tag without calling
 * findViewById again; newView sets every field.
 */
package com.melralin.ui.activities;

import android.widget.CheckBox;
import android.widget.TextView;

import com.melralin.ui.AvatarView;

final class EnterpriseUserViewHolder {
	AvatarView avatar;
	TextView nameView;
	TextView emailView;
	TextView infoView;
	CheckBox checkBox;

	final EnterpriseUserAdapter owner;

	EnterpriseUserViewHolder(EnterpriseUserAdapter owner) {
		this.owner = owner;
	}
}
