package com.melralin.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.melralin.R;
import com.melralin.async.Lifecycle;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.WeakSet;

/**
 * A base adapter which manages the lifecycle of observer bound views. This adapter is a simple
 * implementation that requires the concrete subclass to provide the newView and bindView methods.
 * The bindView method is expected to create an ObservableMonitor to perform most of the data
 * binding of the view. Failing to use an ObservableMonitor will result in the ListView not being
 * updated when the underlying model changes.
 */
public abstract class ObservingBaseAdapter<T> extends BaseAdapter implements ListAdapter, Lifecycle {

    /**
     * The monitors bound to the views handed out by this adapter.
     */
    WeakSet<ObservableMonitor> observers = new WeakSet<ObservableMonitor>();

    /**
     * Creates a new view for the specified underlying data object.
     *
     * @param position the position of the item in the list backed by this adapter.
     * @param root     the root view that the newly created view will be a child of.
     */
    protected abstract View newView(final int position, final View convertView, final ViewGroup root);

    /**
     * Binds the view to the backing data object. Most work should be done using an
     * ObservableMonitor so that the view observes updates that occur on the data object.
     *
     * @param view the view to bind the data to
     * @param t    the data object to bind.
     *
     * @throws ObservableException
     */
    protected abstract void bindView(View view, T t) throws ObservableException;

    /**
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public abstract T getItem(final int index);

    /**
     * Delegates to newView(int, View, ViewGroup) and bindView(View, T). Handles recycling of views and
     * any necessary housekeeping.
     *
     * @see #newView(int, View, ViewGroup)
     * @see #bindView(View, Object)
     * @see android.widget.Adapter#getView(int, View, ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // Get the item
        final T t = getItem(position);
        // The view type is stored on the view at the end of this method so that a recycled view is
        // reused only for an item of the same type.
        final int type = getItemViewType(position);

        // If the convertView is null, we are going to create a new view using newView() anyways,
        // so we do not need to reuse the monitor.
        boolean canRecycle = false;
        // The monitor of the recycled view, if any. It is removed from the set and stopped below
        // even when the view itself cannot be reused.
        ObservableMonitor observer = null;
        if (convertView != null) {
            // Try to reuse the monitor if we can
            observer = (ObservableMonitor) convertView.getTag(R.id.observable_monitor);
            // The set is weak, so the view tag is what keeps a monitor alive. Removing it here
            // stops pause/resume from reaching a monitor that is about to be replaced.
            observers.remove(observer);
            final Integer oldViewType = (Integer) convertView.getTag(R.id.item_type);
            // A view without a type tag, for example one not made by this adapter, is never
            // reused.
            canRecycle = (oldViewType != null) && (oldViewType == type);
        }

        // If we can't recycle this view, pass null
        if (!canRecycle) {
            convertView = null;
        }

        // If we got an invalid view to use, create a new one
        if (convertView == null) {
            // newView always receives null as convertView, so subclasses never have to handle
            // recycling themselves.
            convertView = newView(position, null, parent);
        }

        // Create the new monitor with the new bindView and T
        final ObservableMonitor newObserver = new ItemBinding(this, convertView, t);
        // The new monitor is added to the set before it starts, so later pause/resume calls
        // reach it.
        observers.add(newObserver);
        newObserver.start();

        // Stop any old monitors we had laying around
        if (observer != null) {
            // The old monitor is still bound to its previous item. Once stopped, it can no longer
            // rebind the view, which may now show a different item.
            observer.stop();
        }

        // Set the tag for the new view
        convertView.setTag(R.id.observable_monitor, newObserver);
        // Boxed to an Integer. The next getView call reads it back with an Integer cast.
        convertView.setTag(R.id.item_type, type);

        return convertView;
    }

    /**
     * Resume (start) all active observers.
     */
    @Override
    public void resume() {
        // This method starts every monitor still held by the weak set.
        for (final ObservableMonitor observer : observers) {
            observer.start();
        }
    }

    /**
     * Pause (stop) all active observers.
     */
    @Override
    public void pause() {
        // This method stops every monitor still held by the weak set.
        for (final ObservableMonitor observer : observers) {
            observer.stop();
        }
    }

    /**
     * Perform final disposition for this ListAdapter. After calling dispose, a ListAdapter
     * should not be used any further. If it is, the resource cleanup performed here may lead to
     * unexpected results.
     */
    public final void dispose() {
        // Stops every monitor before dropping them, so none keeps binding after disposal. Once the
        // set is empty, resume can no longer restart them.
        pause();
        observers.map.clear();
    }

}
