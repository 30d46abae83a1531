package com.melralin.ui.activities;

import android.view.View;
import android.view.ViewGroup;

import com.melralin.R;
import com.melralin.ui.ViewFactory;

/**
 * Supplies the default picture-cell layout on request, inflated without a parent.
 */
final class PlaceholderViewFactory implements ViewFactory {
    final GroupPictureActivity activity;

    PlaceholderViewFactory(GroupPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final View createView(ViewGroup container) {
        return this.activity.getLayoutInflater().inflate(R.layout.list_group_pic_default, null);
    }
}
