/*
 * Binds a sticker pack item inside the store's app list, for rows that AppListAdapter gives view
 * type 1. createView builds the StickerStoreItemView and gives it a GestureDetector with a
 * StickerTapListener holding this holder. bind stores the item and its list position in fields for
 * that listener to read. createView must run before bind or recycle, since both use the view it
 * creates.
 */
package com.melralin.ui.appdetails;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melralin.async.ObservableException;
import com.melralin.o.model.SplatItem;
import com.melralin.o.model.StickerPack;
import com.melralin.ui.StickerStoreItemView;
import com.melralin.ui.chats.ItemDelegate;

final class StickerPackViewHolder implements ItemDelegate<SplatItem> {

    final StoreContentFragment owner;
    int position;
    SplatItem app;
    private StickerStoreItemView view;

    StickerPackViewHolder(StoreContentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void bind(SplatItem app, int index) throws ObservableException {
        this.app = app;
        this.position = index;
        view.setStickerPack((StickerPack)this.app);
    }

    @Override
    public View createView(final LayoutInflater inflater, ViewGroup parent) {
        Context context = inflater.getContext();
        this.view = new StickerStoreItemView(context);
        GestureDetector detector = new GestureDetector(owner.getActivity(), new StickerTapListener(this));
        this.view.setGestureDetector(detector);
        return this.view;
    }

    @Override
    public void recycle() {
        this.view.clear();
    }
}
