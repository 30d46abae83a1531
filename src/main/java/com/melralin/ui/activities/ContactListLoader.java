/*
 * Builds the start-chat list from the activity's searchable contacts and adds placeholder rows,
 * which are plain Contact2 entries carrying special uri strings. The order is a start-group row
 * when the search text is empty, a find-more row when showFindMore is set, the contacts, and then
 * a coworkers row when showFindCoworkers is set.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.iceberg.ContactRef;
import com.melralin.model.Contact2;
import com.melralin.d.lists.TextFilteredList;
import com.melralin.ui.ContactTargetRow;
import com.melralin.ui.ViewBinder;

import java.util.ArrayList;
import java.util.List;

final class ContactListLoader extends TextFilteredList {
  final StartChatActivity activity;

  ContactListLoader(StartChatActivity activity, ObservableValue string) {
    super(string);
    this.activity = activity;
  }

  @Override
  public final String keyOf(Object object) {
    ViewBinder view = (ViewBinder)object;
    return view.getName();
  }

  @Override
  public final List<ViewBinder> compute() throws ObservableException {
    List<ViewBinder> contacts = new ArrayList<ViewBinder>();
    // The start-group row is added only while no search text is entered; typing any text drops it.
    if (TextUtils.isEmpty(activity.searchableContacts.text)) {
      Contact2 contact = new Contact2();
      contact.uri = "select_contact_activity_start_group_user_uri"; // Start group
      contacts.add(new ContactTargetRow(new ContactRef(contact)));
    }
    if (activity.showFindMore) {
      Contact2 contact = new Contact2();
      contact.uri = "select_contact_activity_find_more_fake_user_uri"; // Find more
      contacts.add(new ContactTargetRow(new ContactRef(contact)));
    }
    // The searchable contacts sit between the leading placeholders and the trailing one, so with
    // both flags on and no text the order is start group, find more, contacts, find coworkers.
    contacts.addAll(activity.searchableContacts.getList());
    if (activity.showFindCoworkers) {
      Contact2 contact = new Contact2();
      contact.uri = "select_contact_activity_find_more_cloud_ds_user_uri"; // Find your cloud DS
      contacts.add(new ContactTargetRow(new ContactRef(contact)));
    }
    return contacts;
  }
}
