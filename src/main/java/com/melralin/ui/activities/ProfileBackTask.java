package com.melralin.ui.activities;

import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.util.directory.DirectoryContact;
import com.google.common.base.Optional;

final class ProfileBackTask extends ConditionMonitor {
    @Override
    protected final boolean checkDone() throws ObservableException {
        // Not done while getLoadState() returns 1. Otherwise only the first item is used, and the
        // cropper is cleared on every completion, even when empty.
        switch (this.activity.userQuery.getLoadState()) {
            case 1:
                return false;
            default:
                if (this.activity.userQuery.size() > 0) {
                    DirectoryContact userDetails = this.activity.userQuery.getList().get(0);
                    this.activity.userDetailsOptional = Optional.of(userDetails.toJson());
                    this.activity.bindCloudDirectory();
                }
                this.activity.userQuery.clear();
                return true;
        }
    }

    ProfileBackTask(ViewProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    // Members
    final ViewProfileActivity activity;
}
