/*
 * Condition that opens a list screen for the listener's group once the group's lists have loaded.
 * If the group has no lists, it starts NewListActivity with the auto-start extra set to true.
 * Otherwise it opens NewListItemActivity for the first list.
 */
package com.melralin.ui.activities;

import android.content.Intent;

import com.melralin.Alaskaki;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.group.GroupList;

final class QuickShareListLauncher implements Condition {
    final QuickShareListener listener;

    QuickShareListLauncher(QuickShareListener listener) {
      this.listener = listener;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
      ObservableListValue<GroupList> listValue = Alaskaki.getPresenceModel().queryGroupLists(listener.activity.groupUri);
      // Returns false while the query is pending, so nothing is launched until the list query
      // resolves.
      if (listValue.isPending()) {
        return false;
      }
      if (listValue.get2().isEmpty()) {
        Intent intent = new Intent(listener.activity, NewListActivity.class);
        intent.putExtra("groupUri", listener.activity.groupUri);
        intent.putExtra(NewListActivity.AUTO_START_EXTRA, true);
        listener.activity.startActivity(intent);
      } else {
        Intent intent = new Intent(listener.activity, NewListItemActivity.class);
        // When several lists exist, only the first one is used.
        intent.putExtra("listUri", listValue.get2().get(0).uri);
        intent.putExtra("groupUri", listener.activity.groupUri);
        listener.activity.startActivity(intent);
      }
      return true;
    }
  }
