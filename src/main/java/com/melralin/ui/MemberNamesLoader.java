/*
 * Joins the display names of the owning row's members, in list order, with comma separators, and
 * skips members whose name is empty.
 */
package com.melralin.ui;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.model.Contact2;

final class MemberNamesLoader extends Computed<String> {
  final ConversationRow owner;

  MemberNamesLoader(ConversationRow conversationRow) {
    this.owner = conversationRow;
  }

  @Override
  protected final String compute() throws ObservableException {
    final StringBuilder names = new StringBuilder();
    for (final Contact2 Contact2 : this.owner.members.getList()) {
      final String name = MessageTextHelper.getDisplayName(
        Alaskaki.getAdsModel().getUser(Contact2.uri));
      if (!TextUtils.isEmpty(name)) {
        // The separator goes before each name after the first, so names X, empty and Y give "X, Y"
        // with no doubled comma.
        if (names.length() != 0) {
          names.append(", ");
        }

        names.append(name);
      }
    }

    return names.toString();
  }
}
