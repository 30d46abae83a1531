/*
 * Monitor that, on SDK 23 and later, calls PermissionUtils.ensurePermission for the activity
 * whenever an evaluation finds read receipts enabled. In every other case it does nothing.
 */
package com.melralin.ui.activities;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.CommonUtils;
import com.melralin.util.PermissionUtils;

final class ReadReceiptTask extends ObservableMonitor {
    final GroupConversationActivity activity;

    ReadReceiptTask(GroupConversationActivity activity) {
      super((byte) 0);
      this.activity = activity;
    }

    @Override
    protected final void evaluate() throws ObservableException {
      if (CommonUtils.isSdk23OrLater()) {
        if (activity.readReceiptsEnabled.get2()) {
          PermissionUtils.ensurePermission(activity, false);
        }
      }
    }
  }
