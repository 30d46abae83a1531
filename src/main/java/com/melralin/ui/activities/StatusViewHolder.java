/*
 * Holds the child views of a status row; StatusListAdapter.newView fills them and bindView reads
 * them back from the row tag.
 */
package com.melralin.ui.activities;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class StatusViewHolder {
	LinearLayout busyLayout;
	TextView label;
	ImageView editButton;
	ImageView deleteButton;

	final StatusListAdapter owner;

	private StatusViewHolder(StatusListAdapter owner) {
		this.owner = owner;
	}
	
	/**
	 * The byte argument is ignored and only selects this package-visible constructor over the
	 * private one.
	 */
	StatusViewHolder(StatusListAdapter owner, byte paramByte)
	{
	    this(owner);
	}
	
}
