package com.melralin.ui.activities;

import com.melralin.ui.BrirotoQuickShareView;
import com.melralin.ui.ListEntry;
import com.melralin.ui.PanelActionListener;

/**
 * Panel callbacks for the comment entry. Only submit does anything: there are no entries or quick
 * share view, and the panel is always enabled.
 */
final class GroupListsCommentCallbacks implements PanelActionListener {
    final GroupListsCommentActivity activity;

    @Override
    public final ListEntry getPrimaryEntry() {

        return null;

    }

    @Override
    public final ListEntry getSecondaryEntry() {

        return null;

    }

    @Override
    public final BrirotoQuickShareView getQuickShareView() {

        return null;

    }

    @Override
    public final void onSubmit() {

        GroupListsCommentActivity.sendComment(activity);

    }

    @Override
    public final void onCollapse() {

    }

    @Override
    public final void onExpand() {

    }

    @Override
    public final boolean isEnabled() {

        return true;

    }

    @Override
    public final void onHide() {

    }

    @Override
    public final void onCancel() {

    }

    @Override
    public final void onShow() {

    }

    GroupListsCommentCallbacks(final GroupListsCommentActivity activity) {

        this.activity = activity;
    }

}
