/*
 * Item delegate that shows one StickerPack in a StickerStoreItemView and reports confirmed single
 * taps on it. createView attaches a GestureDetector built on StickerTapListener. That listener
 * reads this holder's stickerPack and position and calls selectionListener.
 */
package com.melralin.ui.stickers;

import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.melralin.async.ObservableException;
import com.melralin.o.model.StickerPack;
import com.melralin.ui.StickerStoreItemView;
import com.melralin.ui.chats.ItemDelegate;

public final class StickerPackViewHolder implements ItemDelegate {
    private final StickerStoreItemView stickerView;
    final StickerSelectionListener selectionListener;
    private final GestureDetector.SimpleOnGestureListener tapListener = new StickerTapListener(this);
    /**
     * -1 until bind runs, and StickerTapListener ignores taps while it is negative.
     */
    int position = -1;
    StickerPack stickerPack;

    public StickerPackViewHolder(StickerStoreItemView stickerStoreItemView, StickerSelectionListener selectionListener) {
        this.stickerView = stickerStoreItemView;
        this.selectionListener = selectionListener;
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        this.stickerView.setGestureDetector(new GestureDetector(layoutInflater.getContext(), this.tapListener));
        return this.stickerView;
    }

    @Override
    public final void bind(Object obj, int category) throws ObservableException {
        StickerPack stickerPack = (StickerPack) obj;
        // A null pack or a negative position is rejected before any field changes.
        Preconditions.checkNotNull(stickerPack);
        Preconditions.checkArgument(category >= 0);
        this.position = category;
        this.stickerPack = stickerPack;
        this.stickerView.setStickerPack(this.stickerPack);
    }

    @Override
    public final void recycle() {
        // Only the view is cleared; stickerPack and position keep their last bound values.
        this.stickerView.clear();
    }
}
