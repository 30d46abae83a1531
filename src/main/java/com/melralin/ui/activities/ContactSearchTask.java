/*
 * Builds the team chat setup search results from the query in enterpriseSearchView. Local contacts
 * whose display name matches are collected first. Then every entry of the activity's directory
 * search session is appended, replacing a local match for the same profile. Users in addedUserIds
 * are left out on both sides, and PINs from the activity's cache are copied onto directory
 * entries.
 */
package com.melralin.ui.activities;

import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;
import com.melralin.d.lists.ListLoader;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.ContactDisplay;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.TextMatcher;
import com.melralin.util.TriState;
import com.melralin.util.directory.DirectoryContact;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

final class ContactSearchTask
	extends ListLoader<ContactDisplay>
	{
	final TeamChatSetupActivity activity;

	/**
	 * The constructor always sets this to true, so the local contact pass runs whenever there is a
	 * query.
	 */
	final boolean includeContacts;
	
	ContactSearchTask(TeamChatSetupActivity activity)
		{
		super();
		this.activity = activity;
		this.includeContacts = true;
		}

	@Override
	protected final List<ContactDisplay> compute()
		throws ObservableException
		{
		//text matcher for showing other users matching the search query from the contact list
		TextMatcher matcher =
			TextMatcher.create(activity.enterpriseSearchView
				.getQuery().toString());
		boolean hasMaybe = false;

		List<ContactDisplay> matchingContacts = new ArrayList<>();
		Hashtable<Contact2, ContactDisplay> contactHash = new Hashtable<>();

		final List directoryContacts = this.activity.searchSession.getList();
		// An empty query returns an empty list without reading contacts or directory entries.
		if (this.activity.enterpriseSearchView.getQuery().length() != 0)
			{
			//regular contact search
			if (this.includeContacts)
				{
				List<Contact2> filterresult =
					activity.coreService.getContacts()
						.get();
				if (!filterresult.isEmpty())
					{
					for (Contact2 contact : filterresult)
						{
						// A single MAYBE contact makes the whole result unusable, as handled
						// below.
						if (contact.status == TriState.MAYBE)
							hasMaybe = true;
						else
							{
							// A local contact is kept only if its status is YES, its display name
							// matches, it is not already added, and protection is enabled for it.
							if ((contact.status == TriState.YES)
								&& (matcher.matches(MessageTextHelper
									.getDisplayName(contact)))
								&& (!activity.addedUserIds
									.contains(contact.regId)) &&
									(ProtectionUtils
										.isProtectionEnabledForUser(contact)))
								{
								ContactDisplay tmp =
									new ContactDisplay(contact);
								matchingContacts.add(tmp);
								contactHash.put(contact, tmp);
								}
							}
						}
					}
				// If any contact was MAYBE, the search returns an empty list, directory results
				// included, rather than a partial one.
				if (hasMaybe)
					{
					matchingContacts.clear();
					contactHash.clear();
					return matchingContacts;
					}
				}
			// Skip internal contacts from the cloud directory results; a directory entry
			// replaces the matching local contact
			for (DirectoryContact contact : (List<DirectoryContact>)directoryContacts)
				{
				if (contact.regId < 0) // ignore the internal contact
					continue;

				if (activity.addedUserIds.contains(contact.regId))
					continue;

				// contactHash maps a profile to its local row, so a directory entry for the same
				// profile removes that row; local Ann plus directory Ann yields only the directory
				// row.
				if (contact.profile != null
						&& contactHash.get(contact.profile) != null)
					matchingContacts.remove(contactHash.get(contact.profile));

				if (activity.regIdToPinCache != null &&
						activity.regIdToPinCache.containsKey(contact.regId))
					{
					// The PIN comes from the cache that RegidPinLookupCallback fills.
					contact.pin = activity.regIdToPinCache.get(contact.regId);
					}
				matchingContacts.add(new ContactDisplay(contact));
				}

			contactHash.clear();
			}

		return matchingContacts;
		}
	}
