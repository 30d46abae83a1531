/*
 * Monitor that watches the invites list and search query. It switches between the grid and the
 * no-contacts layout, and shows the clear button only while a query is entered. With an empty
 * list, a user who has find-friends off and is not signed in sees the empty view and an unchecked
 * allow switch. Everyone else sees the action button, with the switch checked and hidden.
 */
package com.melralin.invite;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.ProtectionUtils;

import java.util.List;

/**
* Monitor to manage empty state and search box.
*/
final class InvitesViewUpdater extends ObservableMonitor {
  final InvitesActivity activity;
  final View emptyView;
  final Button actionButton;
  final View clearButton;

  InvitesViewUpdater(InvitesActivity activity, View emptyView, Button actionButton, View clearButton) {
      super((byte) 0);
      this.activity = activity;
      this.emptyView = emptyView;
      this.actionButton = actionButton;
      this.clearButton = clearButton;
  }

  @Override
  protected void evaluate() throws ObservableException {
      // Only the size of the current invites list matters here. Zero selects the no-contacts
      // layout.
      int count = ((List)activity.invitesSource.get()).size();
      if (count == 0) {
          activity.noContactsLayout.setVisibility(View.VISIBLE);
          // Check the friends setting and the user's sign-in status before rendering the invites
          if(!Alaskaki.getSettings().isFindFriendsEnabled() && !ProtectionUtils.isSignedInUser()) {
              emptyView.setVisibility(View.VISIBLE);
              activity.allowPykSwitch.setVisibility(View.VISIBLE);
              if(activity.allowPykSwitch.isChecked())
                  activity.allowPykSwitch.setChecked(false);
              actionButton.setVisibility(View.GONE);
          }else{
              emptyView.setVisibility(View.GONE);
              activity.allowPykSwitch.setVisibility(View.GONE);
              // The switch is forced on even though it is hidden. If it was off, this fires its
              // checked-change listener.
              activity.allowPykSwitch.setChecked(true);
              actionButton.setVisibility(View.VISIBLE);
          }
          // In both empty cases the grid is hidden, so only the no-contacts layout shows.
          activity.gridView.setVisibility(View.GONE);
      } else {
          activity.noContactsLayout.setVisibility(View.GONE);
          activity.gridView.setVisibility(View.VISIBLE);
      }

      // INVISIBLE rather than GONE keeps the clear button's space in the layout while the query is
      // empty.
      if (TextUtils.isEmpty((CharSequence)(activity.searchQuery.get())))
          clearButton.setVisibility(View.INVISIBLE);
      else
          clearButton.setVisibility(View.VISIBLE);
  }
}
