/*
 * Filters start-chat rows by the search text. Users are matched on nickname, vanity PIN or first
 * PIN, and local contacts are hidden in protected mode. Rows not decided here fall back to
 * TextFilteredList's own test, keyed by the row name from keyOf.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;

import com.melralin.async.ObservableValue;
import com.melralin.iceberg.ContactKind;
import com.melralin.iceberg.ContactRef;
import com.melralin.model.Contact2;
import com.melralin.d.lists.TextFilteredList;
import com.melralin.ui.ContactTargetRow;
import com.melralin.ui.ViewBinder;

final class ContactFilter extends TextFilteredList {
  final StartChatActivity activity;

  ContactFilter(StartChatActivity activity, ObservableValue string) {
    super(string);
    this.activity = activity;
  }

  @Override
  public final boolean test(Object o) {
    ViewBinder view = (ViewBinder)o;
    if (view instanceof ContactTargetRow) {
      ContactRef ref = ((ContactTargetRow)view).bindAvatar;
      if (ref.kind == ContactKind.USER) {
        Contact2 contact = ref.user;
        // Users the activity disallows are dropped whatever the search text is.
        if (!activity.isContactAllowed(contact)) return false;
        String filter = text;
        if (!TextUtils.isEmpty(filter)) {
          // Matching is a case-insensitive substring test: the filter "Al" matches the nickname
          // "alice" because both sides are lowercased.
          String lowerFilter = filter.toLowerCase();
          if (!TextUtils.isEmpty(contact.nickname) && contact.nickname.toLowerCase().contains(lowerFilter)) {
            return true;
          } else if(!TextUtils.isEmpty(contact.vanityPin) && contact.vanityPin.toLowerCase().contains(lowerFilter)) {
            return true;
          } else if(!contact.pins.isEmpty() && !TextUtils.isEmpty(contact.pins.get(0))
                      && contact.pins.get(0).toLowerCase().contains(lowerFilter)) {
            // Only the first PIN is checked; a user who matches none of the fields falls through
            // to the superclass test.
            return true;
          }
        }
      } else if (ref.kind == ContactKind.LOCAL_CONTACT && activity.isProtectedMode()) {
        // Local address-book contacts are hidden in protected mode; otherwise they fall through to
        // the superclass test.
        return false;
      }
    }
    return super.test(view);
  }

  @Override
  public final String keyOf(Object object) {
    ViewBinder view = (ViewBinder)object;
    return view.getName();
  }
}
