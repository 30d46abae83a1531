/*
 * Header row for the drawer: it inflates the drawer_header layout into itself and keeps its
 * avatar, username and status views, which HeaderUpdateTask fills from the local user. The avatar
 * shows the default image until that task sets the user.
 */
package com.melralin.bali.ui.main.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.ui.AvatarView;
import com.melralin.ui.InlineImageTextView;

public final class DrawerHeaderView
		extends LinearLayout
{
	final DrawerAdapter drawerAdapter;
	public AvatarView avatarView;
	/**
	 * The monitor that keeps this header up to date (the adapter's header updater).
	 */
	public ObservableMonitor observer;
	InlineImageTextView usernameView;
	InlineImageTextView statusView;

	public DrawerHeaderView(final DrawerAdapter drawerAdapter, final Context context)
	{
		super(context);
		this.drawerAdapter = drawerAdapter;

		LayoutInflater.from(getContext()).inflate(R.layout.drawer_header, this, true);
		this.avatarView = (AvatarView)findViewById(R.id.item_avatar);
		this.avatarView.setContent(R.drawable.default_avatar);
		this.usernameView = (InlineImageTextView)findViewById(R.id.item_username);
		this.statusView = (InlineImageTextView)findViewById(R.id.item_status);
	}
}
