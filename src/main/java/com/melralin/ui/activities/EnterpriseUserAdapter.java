/*
 * Renders contacts and directory entries as rows on the team chat setup screen. newView inflates a
 * row and stores its child views in an EnterpriseUserViewHolder tag. bindView reads that tag back
 * and fills the name, an optional subtitle, the avatar and the info line from a ContactDisplay.
 * The selection checkbox stays hidden in both methods.
 */
package com.melralin.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.model.Contact2;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.ui.AvatarView;
import com.melralin.ui.StableIdListAdapter;
import com.melralin.util.ContactDisplay;
import com.melralin.util.SourceKind;
import com.melralin.util.StringUtils;
import com.melralin.util.directory.DirectoryContact;

final class EnterpriseUserAdapter extends StableIdListAdapter {
	final TeamChatSetupActivity activity;

	@Override
	protected final Object getKey(Object item) {
		return ((com.melralin.util.ContactDisplay) item).getDisplayName();
	}

	@Override
	public final void bindView(View view, Object item)
			throws ObservableException {
		ContactDisplay display = (com.melralin.util.ContactDisplay) item;
		EnterpriseUserViewHolder holder = (EnterpriseUserViewHolder) view
				.getTag();
		holder.nameView.setText(display
				.getDisplayNumber());
		String subtitle = "";
		// The subtitle is shown only when the local name differs from the displayed number text.
		// For example, a display number and local name that are both "Ana" give an empty subtitle
		// and a hidden line. The equals check is case-sensitive.
		boolean extraInfo = !display.getDisplayNumber().equals(
				display.getLocalName());
		if (extraInfo) {
			subtitle = display
					.getLocalName();
		}
		// Both branches set text and visibility because row
		// views are reused.
		if (StringUtils.isBlank(subtitle)) {
			holder.emailView.setText("");
			holder.emailView.setVisibility(View.GONE);

		} else {
			holder.emailView.setText(subtitle);
			holder.emailView.setVisibility(View.VISIBLE);
		}
		// Plain contacts never show the info line. Directory entries use their profile for the
		// avatar when there is one, else the entry icon. They show sortKey as info text unless it
		// is blank.
		if (display.kind == SourceKind.CONTACT) {
			holder.avatar.setContent(display.contact);
			hideInfo(holder);
		} else {
			DirectoryContact contact = display.local;
			Contact2 profile = contact.profile;
			if (profile != null) {
				holder.avatar.setContent(profile);
			} else {
				holder.avatar.setContent(contact.getIcon());
			}
			if (StringUtils.isBlank(contact.sortKey)) {
				hideInfo(holder);
			} else {
				holder.infoView.setText(contact.sortKey);
				holder.infoView.setVisibility(View.VISIBLE);
			}
		}
		// Hidden on every bind as well as in newView, so a reused row never shows the box.
		holder.checkBox.setVisibility(View.GONE);
	}

	public EnterpriseUserAdapter(TeamChatSetupActivity activity,
			ObservableValue source) {
		super(source);
		this.activity = activity;
	}

	@Override
	public final View newView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.list_item_enterprise_user, parent,
				false);
		EnterpriseUserViewHolder holder = new EnterpriseUserViewHolder(this);
		holder.avatar = (AvatarView) view
				.findViewById(R.id.contact_avatar);
		holder.nameView = (TextView) view
				.findViewById(R.id.contact_name);
		holder.infoView = (TextView) view
				.findViewById(R.id.contact_info);
		holder.emailView = (TextView) view
				.findViewById(R.id.contact_email);
		holder.checkBox = (CheckBox) view
				.findViewById(R.id.select_contact_checkbox);
		holder.checkBox.setVisibility(View.GONE);

		view.setTag(holder);
		return view;
	}

	/**
	 * Clears the text as well as hiding the view, so a reused row carries no stale info.
	 */
	private static void hideInfo(EnterpriseUserViewHolder holder) {
		holder.infoView.setText("");
		holder.infoView.setVisibility(View.GONE);
	}
}
