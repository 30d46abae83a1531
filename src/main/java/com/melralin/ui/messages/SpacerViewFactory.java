/*
 * Supplies a blank spacer row for any item type. createView builds a DpSpacerView, and bind and
 * recycle do nothing because the view holds no item data.
 */
package com.melralin.ui.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melralin.async.ObservableException;
import com.melralin.ui.chats.ItemDelegate;

/**
 * View factory for an empty spacer view. Accepts any item type.
 */
public final class SpacerViewFactory<T> implements ItemDelegate<T> {
    private boolean compact = false;

    public SpacerViewFactory(boolean compact) {
        this.compact = compact;
    }

    @Override
    public final View createView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup) {

        DpSpacerView view;
        // The constructor flag picks the argument once for every view: 1 when compact, 50
        // otherwise.
        if (compact) {
            view = new DpSpacerView(paramLayoutInflater.getContext(), 1);
        } else {
            view = new DpSpacerView(paramLayoutInflater.getContext(), 50);
        }

        return view;
    }

    @Override
    public final void bind(T paramT, int position) throws ObservableException {}

    @Override
    public final void recycle() {
    }
}
