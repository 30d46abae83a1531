/*
 * Gives toolbar subclasses an optional action bar and image view; findActionBarView searches the
 * action bar's custom view by id, or returns null without one.
 */
package com.melralin.ui;

import android.view.View;
import android.widget.ImageView;

import com.google.common.base.Optional;

public class BaseToolbarView {
    protected Optional<android.support.v7.app.ActionBar> actionBarSource;
    protected Optional<ImageView> imageSource = Optional.absent();
    
    public final View findActionBarView(final int n) {
        return this.actionBarSource.isPresent() ? this.actionBarSource.get().getCustomView().findViewById(n) : null;
    }
    
    public void init() {
    }
}
