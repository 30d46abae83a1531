/*
 * Computes how many members the toolbar's group has, for the header counter.
 */
package com.melralin.bali.ui.main.groups;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

import java.util.List;

final class GroupsMemberCountTask extends Computed {
    final GroupsMainToolbar toolbar;

    GroupsMemberCountTask(GroupsMainToolbar toolbar) {
        super();
        this.toolbar = toolbar;
    }

    @Override
    protected final Object compute() throws ObservableException {
        // An empty group URI yields 0 without querying the presence model. Otherwise the result is
        // the size of the member list fetched for that URI.
        return !TextUtils.isEmpty((CharSequence) this.toolbar.groupUri.get()) ? ((List) Alaskaki.getPresenceModel().getGroupMembers(this.toolbar.groupUri.get()).get()).size() : 0;
    }
}
