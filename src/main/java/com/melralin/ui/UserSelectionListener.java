/*
 * Callbacks from the user selector: onUserSelected after a row is tapped, and onCancel after the
 * all item is clicked.
 */
package com.melralin.ui;

public interface UserSelectionListener {
  void onUserSelected(com.briroto.android.a.al user);

  void onCancel();
}
