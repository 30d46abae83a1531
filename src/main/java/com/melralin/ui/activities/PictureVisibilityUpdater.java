/*
 * Switches the picture screen between its empty layout and the picture grid, but only after the
 * group has loaded.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.TriState;

import java.util.List;

final class PictureVisibilityUpdater extends ObservableMonitor {
    final GroupPictureActivity activity;

    PictureVisibilityUpdater(GroupPictureActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void evaluate() {
        // Until the group reports loaded as YES, both views keep their current visibility.
        if (Alaskaki.getAppModels().groupStore.getGroup(this.activity.groupUri).loaded == TriState.YES) {
            if (((List) Alaskaki.getAppModels().groupStore.getPictures(this.activity.groupUri).get()).size() > 0) {
                this.activity.emptyLayout.setVisibility(View.GONE);
                this.activity.picturesGrid.setVisibility(View.VISIBLE);
                return;
            }
            this.activity.emptyLayout.setVisibility(View.VISIBLE);
            this.activity.picturesGrid.setVisibility(View.GONE);
        }
    }
}
