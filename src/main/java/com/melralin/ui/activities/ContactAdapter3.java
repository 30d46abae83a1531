/*
 * Binds search result rows for the team chat setup screen and keeps each row's checkbox in step
 * with the activity's selection. newView inflates a row and stores its views in a UserViewHolder
 * tag. bindView fills that holder from a ContactDisplay, drawing contact rows and other rows
 * differently, and checks the box when the item is in selectedContacts or in the selection model.
 * Every checkbox shares one MemberCheckListener. selectAll adds every row to selectedContacts and
 * then asks the activity to synchronise once.
 */
package com.melralin.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.model.Contact2;
import com.melralin.ui.AvatarView;
import com.melralin.ui.StableIdListAdapter;
import com.melralin.util.ContactDisplay;
import com.melralin.util.SourceKind;
import com.melralin.util.StringUtils;

final class ContactAdapter3
	extends StableIdListAdapter
	{
	private CompoundButton.OnCheckedChangeListener checkedListener;
	final TeamChatSetupActivity activity;

	@Override
	protected final Object getKey(Object item)
		{
		// Stable ids are keyed on the display name, so two items with the same name share a key.
		return ((ContactDisplay)item).getDisplayName();
		}

	@Override
	public final void bindView(View view, Object item)
		throws ObservableException
		{
		ContactDisplay localUser =
			(ContactDisplay)item;

		UserViewHolder holder =
			(UserViewHolder)view.getTag();
		holder.nameView.setText(
			localUser.getDisplayNumber());

		// Contact rows show only the name and avatar. Other rows also show the sort key and the
		// local name when these add something.
		if (localUser.kind ==
			SourceKind.CONTACT)
			{
			holder.avatar.setContent(localUser.contact);
			holder.infoView.setVisibility(View.GONE);
			holder.emailView.setVisibility(View.GONE);
			}
		else
			{
			// A local entry with a linked profile shows that profile's avatar; otherwise it shows
			// its own icon.
			Contact2 contact = localUser.local.profile;
			if (contact != null)
				holder.avatar.setContent(contact);
			else
				holder.avatar.setContent(localUser.local.getIcon());

			String info = localUser.local.sortKey;

			holder.infoView.setText(info);
			holder.infoView.setVisibility(
				StringUtils.isBlank(info) ? View.GONE :
					View.VISIBLE);

			// The local name appears as a second line only when it differs from the shown display
			// number; a display number equal to the local name hides the line.
			boolean hasLocalInfo = !localUser.getDisplayNumber()
				.equals(localUser.getLocalName());
			if (hasLocalInfo)
				{
				holder.emailView.setText(localUser.getLocalName());
				holder.emailView.setVisibility(View.VISIBLE);
				}
			else
				{
				holder.emailView.setVisibility(View.GONE);
				}
			}

		holder.checkBox.setVisibility(View.VISIBLE);

		// Either source marks the row as selected, so a user known to the selection model stays
		// checked even when absent from selectedContacts.
		boolean selected =
			(this.activity.selectedContacts.contains(localUser)) ||
				(this.activity.selectionModel.containsUser(localUser.getId()));

		CheckBox checkBox = holder.checkBox;
		// Detaching the listener first means setChecked on a recycled row is not taken as a user
		// tap that changes the selection.
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setChecked(selected);
		checkBox.setOnCheckedChangeListener(this.checkedListener);

		view.setActivated(selected);
		}

	/**
	 * Checks every result row: each one joins the selection, as a tap on its checkbox does.
	 */
	final void selectAll()
		{
		for (int i = 0; i < getCount(); i++)
			{
			ContactDisplay contact = (ContactDisplay)getItem(i);
			// The contains check stops repeated selectAll calls from adding duplicates.
			if (!this.activity.selectedContacts.contains(contact))
				this.activity.selectedContacts.add(contact);
			}
		// There is a single sync after the loop rather than one per added contact.
		this.activity.syncSelectedContacts();
		}

	public ContactAdapter3(TeamChatSetupActivity activity,
		ObservableValue source)
		{
		super(source);
		this.checkedListener = new MemberCheckListener(this);

		this.activity = activity;
		}

	@Override
	public final View newView(int position, View convertView, ViewGroup parent)
		{
		View view = LayoutInflater.from(this.activity)
			.inflate(R.layout.list_item_enterprise_user,
				parent, false);
		UserViewHolder holder = new UserViewHolder(this);
		holder.avatar = ((AvatarView)view.findViewById(R.id.contact_avatar));
		holder.nameView = ((TextView)view.findViewById(R.id.contact_name));
		holder.infoView = ((TextView)view.findViewById(R.id.contact_info));
		holder.emailView = ((TextView)view.findViewById(R.id.contact_email));
		holder.checkBox = ((CheckBox)view.findViewById(R.id.select_contact_checkbox));

		// The row view is stored as the checkbox tag, so the shared listener has the row at hand.
		holder.checkBox.setTag(view);
		holder.checkBox.setOnCheckedChangeListener(this.checkedListener);

		view.setTag(holder);
		return view;
		}
	}
