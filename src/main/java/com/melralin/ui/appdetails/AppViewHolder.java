/*
 * Binds one store app item into an AppStoreItemView. createView must run before bind or recycle,
 * since both use the view it creates. The view's touch listener routes gestures to an
 * AppGestureListener, which reads back the app field set by bind.
 */
package com.melralin.ui.appdetails;

import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melralin.async.ObservableException;
import com.melralin.o.model.SplatItem;
import com.melralin.o.model.StoreApp;
import com.melralin.ui.AppStoreItemView;
import com.melralin.ui.GestureTouchListener2;
import com.melralin.ui.chats.ItemDelegate;
import com.nostra13.universalimageloader.core.ImageLoader;

final class AppViewHolder implements ItemDelegate<SplatItem> {

    final StoreContentFragment owner;
    SplatItem app;
    private AppStoreItemView appView;

    AppViewHolder(StoreContentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void bind(SplatItem app, int index) throws ObservableException {
        this.app = app;
        appView.setApp((StoreApp)this.app);
    }

    @Override
    public View createView(final LayoutInflater inflater, ViewGroup parent) {
        this.appView = new AppStoreItemView(inflater.getContext());
        final GestureDetector detector = new GestureDetector(owner.getActivity(), new AppGestureListener(this));
        appView.setOnTouchListener(new GestureTouchListener2(appView, detector));
        return appView;
    }

    @Override
    public void recycle() {
        // Cancels any pending icon load into this view, so a recycled view does not later receive
        // the previous item's image.
        ImageLoader.getInstance().cancelDisplayTask(appView.appIcon);
    }


}
