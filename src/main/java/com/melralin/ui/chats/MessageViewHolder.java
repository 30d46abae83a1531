/*
 * Holds one message row whose view is built by an ItemDelegate. When the context is an Activity
 * and the delegate is a BubbleViews, each of the delegate's views is swapped in place for a
 * ContextMenuFrameLayout wrapper. Each wrapper is registered with the activity for context menus.
 * Selection state is passed on only to delegates that support it.
 */
package com.melralin.ui.chats;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melralin.async.ObservableMonitor;
import com.melralin.ui.messages.BubbleViews;
import com.melralin.ui.views.ContextMenuFrameLayout;

import java.util.List;

public final class MessageViewHolder<T> extends RecyclerView.ViewHolder {
    T item;
    final Handler handler;
    final ObservableMonitor refreshTask;
    final Context context;
    final ItemDelegate<T> viewBinder;
    final RecyclerView recyclerView;
    final SelectableRecyclerAdapter<T> listener;

    public MessageViewHolder(Context context, RecyclerView recyclerView,
            SelectableRecyclerAdapter<T> listener,
            ItemDelegate<T> viewBinder, LayoutInflater layoutInflater) {
        super(viewBinder.createView(layoutInflater, recyclerView));
        // A Handler built with no arguments binds to the looper of the thread that creates the
        // holder.
        this.handler = new Handler();
        // The update monitor is given this holder, so it can reach the bound item and view.
        this.refreshTask = new ViewUpdateMonitor(this);
        this.context = context;
        this.viewBinder = viewBinder;
        this.recyclerView = recyclerView;
        this.listener = listener;

        if (null != this.context && this.context instanceof Activity &&
                viewBinder instanceof BubbleViews) {
            final Activity activity = (Activity) this.context;
            final List<View> views = ((BubbleViews) viewBinder).getViews();
            if (views != null) {
                final int n = views.size();
                for (int i = 0; i < n; ++i) {
                    final View contextView = views.get(i);
                    final ViewGroup parentView = (ViewGroup) contextView.getParent();
                    final ViewGroup.LayoutParams layoutParams = contextView.getLayoutParams();
                    // The slot and layout params are read before removal so the wrapper can take
                    // the view's exact place in its parent.
                    int childIndex = -1;
                    if (null != parentView) {
                        childIndex = parentView.indexOfChild(contextView);
                        parentView.removeView(contextView);
                    }
                    // The index i is handed to the wrapper along with the view and this holder.
                    final ContextMenuFrameLayout contextMenuFrame = new ContextMenuFrameLayout(contextView, i);
                    contextMenuFrame.setHolder(this);
                    // A view that had no parent is still wrapped and registered, but the wrapper
                    // is not inserted anywhere.
                    if (null != parentView) {
                        if (null != layoutParams) {
                            parentView.addView(contextMenuFrame, childIndex, layoutParams);
                        } else {
                            parentView.addView(contextMenuFrame, childIndex);
                        }
                    }
                    activity.registerForContextMenu(contextMenuFrame);
                }
            }
        }
    }
    
    public final void setSelectionMode(final boolean selected) {
        // Delegates that are not SelectableItemDelegate ignore selection mode.
        if (viewBinder instanceof SelectableItemDelegate) {
            ((SelectableItemDelegate<T>) viewBinder).setSelected(selected);
        }
    }
}
