package com.melralin.ui.activities;

import com.melralin.ui.BrirotoQuickShareView;
import com.melralin.ui.ListEntry;
import com.melralin.ui.PanelActionListener;

/**
 * Panel callbacks that do nothing and supply no entries or quick share view. The panel is always
 * enabled, and only the chrome toggle has an effect.
 */
final class CommentsStubCallbacks implements PanelActionListener {
    final GroupPictureCommentsActivity activity;

    CommentsStubCallbacks(GroupPictureCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPanelShown() {
    }

    @Override
    public final void onPanelHidden() {
    }

    @Override
    public final void onPanelExpanded() {
    }

    @Override
    public final void onPanelCollapsed() {
    }

    @Override
    public final void onPanelDismissed() {
    }

    @Override
    public final ListEntry getFirstEntry() {
        return null;
    }

    @Override
    public final ListEntry getSecondEntry() {
        return null;
    }

    @Override
    public final BrirotoQuickShareView getQuickShareView() {
        return null;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final void onChromeToggled() {
        GroupPictureCommentsActivity.toggleChrome(this.activity);
    }
}
