/*
 * Adapter that groups an observable list into sections and shows a header row before each. rebuild
 * puts every item into the list for its sectionOf key, ordered ascending by key, then flattens
 * them into items with a null marker before each section. onInvalidated runs it and refreshes the
 * list. getView renders items through the base adapter, and renders headers through getHeaderView
 * plus a SectionHeaderUpdater that keeps the header bound.
 */
package com.melralin.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.melralin.R;
import com.melralin.async.DependencyTracker;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableValue;
import com.melralin.async.Observer;

import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

@Deprecated
public abstract class SectionedListAdapter<T> extends ObservingBaseAdapter<T> implements ListAdapter, Observer
{
    private final ObservableValue<List<T>> dataSource;
    private final List<T> items;
    private final TreeMap<Integer, List<T>> sections;
    
    public SectionedListAdapter(final ObservableValue<List<T>> dataSource) {
        this.sections = new TreeMap<Integer, List<T>>();
        this.items = new LinkedList<T>();
        (this.dataSource = dataSource).addObserver(this);
        // The sections are built by the subclass constructor (onInvalidated) once its fields are
        // set, since sectionOf may read them.
    }
    
    public abstract void bindHeader(final ListHeaderView p0, final int p1, final List<T> p2);
    
    /**
     * Receives the recycled view cast to ListHeaderView, or null when nothing is recycled.
     * getItemViewType gives headers their own type, so a header slot only ever gets a recycled
     * header view.
     */
    protected abstract ListHeaderView getHeaderView(final ListHeaderView p0);
    
    @Override
    public final int getCount() {
        DependencyTracker.collect(this.dataSource);
        return this.items.size();
    }
    
    @Override
    public final T getItem(final int n) {
        DependencyTracker.collect(this.dataSource);
        // Out-of-range positions return null, just like header markers.
        if (this.items.isEmpty() || n < 0 || n >= this.items.size()) {
            return null;
        }
        return this.items.get(n);
    }
    
    @Override
    public long getItemId(final int n) {
        return n;
    }
    
    @Override
    public final int getItemViewType(final int n) {
        return (this.getItem(n) != null) ? 1 : 0;
    }
    
    @Override
    public final View getView(final int n, final View view, final ViewGroup viewGroup) {
        // Example: sections 1 holding [b] and 2 holding [a, c] flatten to [null, b, null, a, c],
        // and position 2 is a header whose section is sectionOf(a) = 2. A header is never last,
        // since a section exists only once it holds an item.
        if (this.getItem(n) != null) {
            return super.getView(n, view, viewGroup);
        }
        // a null entry is a section header; its section is that of the next item
        final int section = this.sectionOf(this.getItem(n + 1));
        DependencyTracker.collect(this.dataSource);
        final List<T> list = this.sections.get(section);
        final ListHeaderView listHeaderView = this.getHeaderView((ListHeaderView)view);
        final ObservableMonitor observableMonitor = (ObservableMonitor)listHeaderView.getTag(R.id.observable_monitor);
        // A recycled header still carries the monitor for its previous section; stopping it keeps
        // that monitor from rebinding the view to the wrong section.
        if (observableMonitor != null) {
            observableMonitor.stop();
        }
        final ObservableMonitor observableMonitor2 = new SectionHeaderUpdater(this, listHeaderView, section, list);
        observableMonitor2.start();
        listHeaderView.setTag(R.id.observable_monitor, observableMonitor2);
        return listHeaderView;
    }
    
    @Override
    public final int getViewTypeCount() {
        return 2;
    }
    
    @Override
    public boolean hasStableIds() {
        return false;
    }
    
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }
    
    @Override
    public boolean isEnabled(final int n) {
        return this.getItem(n) != null;
    }
    
    @Override
    public final void onInvalidated() {
        this.rebuild();
        this.notifyDataSetChanged();
    }
    
    private void rebuild() {
        // Sections are rebuilt from scratch on every invalidation, so removed items and emptied
        // sections disappear.
        this.sections.clear();
        for (final T t : this.dataSource.get2()) {
            final int section = this.sectionOf(t);
            List<T> list = this.sections.get(section);
            if (list == null) {
                list = new LinkedList<T>();
                this.sections.put(section, list);
            }
            list.add(t);
        }
        this.items.clear();
        for (final Integer key : this.sections.keySet()) {
            this.items.add(null);
            for (final T t : this.sections.get(key)) {
                this.items.add(t);
            }
        }
    }
    
    protected abstract int sectionOf(final T p0);
}
