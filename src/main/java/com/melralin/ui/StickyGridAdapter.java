package com.melralin.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.common.base.Optional;
import com.melralin.async.Observer;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.util.MutableValue;
import com.melralin.util.TaskScheduler;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Generic list adapter for Android that shows sectioned items in a grid with a header for each section.
 *
 * @param <T> type of the individual objects the adapter will use
 * @param <K> type that can be used as a Java HashMap key to uniquely identify each item
 * @param <Sk> type that can be used as a Java HashMap key to uniquely identify each section
 */
public abstract class StickyGridAdapter<T, K, Sk> extends BaseAdapter implements StickyGridHeadersBaseAdapter {
    /**
     * A null value here makes the next rebuild read the provider again.
     */
    public List<ListAndValue<T, Sk>> sections;
    private final Observer dataListener = new AdapterChangeListener(this);
    final Runnable refreshTask = new RefreshTask(this);
    private final ObservableValue<List<ListAndValue<T, Sk>>> sectionProvider;
    public int[] sectionSizes;
    /**
     * These are all items flattened across sections, in section order. The keys and ids follow the
     * same order.
     */
    Object[] items;
    /**
     * This flag lets one posted refresh cover any number of invalidations.
     */
    boolean refreshPending = false;
    final StableIdMap<K> stableIds = new StableIdMap<K>();
    private ObservingBaseAdapter itemsAdapter;
    ObservingBaseAdapter headerAdapter = new GridHeaderAdapter(this);
    private Map<Sk, MutableValue<Integer>> sectionCounts = new HashMap<Sk, MutableValue<Integer>>();


    /**
     * Constructs an instance of the class configured to observe a particular list of objects and
     * populate list views bound to this adapter.
     *
     * @param context the android context that will be used to construct individual convenience view adapters.
     * @param sectionProvider the observable values that contains the objects to be bound to the list view
     * @param scheduler runs the refreshes of this adapter
     */
    public StickyGridAdapter(Context context, ObservableValue<List<ListAndValue<T, Sk>>> sectionProvider, TaskScheduler
            scheduler) {
        // The observer is added before the first rebuild, so later changes schedule refreshes.
        this.sectionProvider = sectionProvider;
        this.sectionProvider.addObserver(dataListener);
        itemsAdapter = new ItemsAdapter(this);
        itemViewHelper = new AnimatedRecyclingAdapter(context, itemsAdapter);
        uiExecutor = scheduler;
        rebuild();
    }

    /**
     * Gets the total item count for the ListAdapter.
     * Data set changes must be reflected by changing the result of this method.
     *
     * @return The total number of items in this ListAdapter.
     */
    public final int getCount() {
        // Items is set only by a rebuild that has read the sections. Until then the placeholder
        // cells are counted.
        return items != null ? items.length : placeholderCount;
    }

    /** Loading cells shown until the first sections arrive. */
    private int placeholderCount;

    public final void setPlaceholderCount(final int count) {
        placeholderCount = count;
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's data set.
     * @return The data at the specified position or null if the position is out of range
     */
    public final T getItem(int position) {
        // A position out of range returns null instead of throwing.
        return items != null && position >= 0 && position < items.length ? ((T) items[position]) : null;
    }



    /**
     * Initializes the internal cache of all items contained in this adapter.
     */
    final void rebuild() {
        // Rebuild does nothing while sections is set. RefreshTask clears it first to force a
        // reload.
        if (sections == null) {
            try {
                // If the provider throws, every derived field keeps its previous value.
                sections = sectionProvider.get2();
            } catch (ObservableException e) {
                // the sections stay unset
            }
            if (sections != null) {
                // The first pass counts and the second fills. Sections of sizes 3, 0 and 2 give 5
                // items, with the third section at indexes 3 and 4.
                int total = 0;
                for (ListAndValue<T, Sk> section : sections) {
                    total += section.items.size();
                }
                final Object[] incoming = new Object[total];
                int index = 0;
                for (ListAndValue<T, Sk> section : sections) {
                    for (T item : section.items) {
                        incoming[index] = item;
                        index++;
                    }
                }
                // Keys are listed in item order, so stableIds[i] belongs to items[i].
                final ArrayList<K> stablePair = new ArrayList<K>(incoming.length);
                for (Object stableItem : incoming) {
                    stablePair.add(this.getKey((T) stableItem));
                }
                final Map<Sk, MutableValue<Integer>> newCounts = new HashMap<Sk, MutableValue<Integer>>();
                for (int i = 0; i < this.sections.size(); i++) {
                    final ListAndValue<T, Sk> section = this.sections.get(i);
                    final MutableValue<Integer> countValue;
                    final Sk sectionName = section.value;
                    // Sections that share a value share one counter, which ends as the size of the
                    // later section, not the sum. Sizes 3 then 2 give 2.
                    if (!newCounts.containsKey(sectionName)) {
                        countValue = new MutableValue<Integer>(0);
                    } else {
                        countValue = newCounts.get(sectionName);
                    }
                    countValue.setValue(section.items.size());
                    newCounts.put(sectionName, countValue);
                }
                // There is one size per header position, including empty sections and repeated
                // values.
                final int[] sectionSizes = new int[this.sections.size()];
                for (int i = 0; i < this.sections.size(); i++) {
                    sectionSizes[i] = this.sections.get(i).items.size();
                }
                // All fields are assigned only after every value has been computed, with items
                // last.
                this.sectionSizes = sectionSizes;
                sectionCounts = newCounts;
                stableIds.updateIds(stablePair);
                items = incoming;
            }
        }
    }

    /**
     *
     * @return the number of objects in the section with the given key.
     * @throws ObservableException
     */
    public final int getItemCountForKey(Sk key) throws ObservableException {
        // An unknown key gets a stored counter of 0. The next rebuild replaces the whole map, so
        // that counter is dropped.
        MutableValue<Integer> sectionCount = sectionCounts.get(key);
        if (sectionCount == null) {
            sectionCount  = new MutableValue<Integer>(0);
            sectionCounts.put(key, sectionCount);
        }
        return sectionCount.get2().intValue();
    }

    @Override
    public final long getItemId(final int position) {
        // The position indexes the ids of the last successful rebuild.
        return stableIds.stableIds[position];
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final int getNumHeaders() {
        return sectionSizes != null ? sectionSizes.length : 0;
    }

    @Override
    public final int getCountForHeader(final int header) {
        return sectionSizes[header];
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        if (items == null) {
            return getLoadingView();
        }
        return itemViewHelper.getView(position, convertView, parent);
    }

    @Override
    public final View getHeaderView(final int position, final View convertView, final ViewGroup parent) {
        return headerAdapter.getView(position, convertView, parent);
    }

    /**
     * Provides the item views of the grid.
     */
    public AnimatedRecyclingAdapter itemViewHelper;

    /**
     * Schedules the refreshes of this adapter
     */
    final TaskScheduler uiExecutor;

    /**
     * Allows the adapter to bind data to a new instance of a view
     *
     * @param view the view the item will be bound to
     * @param item the object to be placed into the view
     */
    protected abstract void bindItemView(View view, T item) throws ObservableException;

    /**
     * Allows the adapter to bind a section to a new instance of a view
     * @param view the view the item will be bound to
     * @param item the object to be placed into the view
     * @throws ObservableException
     */
    protected abstract void bindHeaderView(View view, Sk item) throws ObservableException;

    /**
     * Creates a view suitable for binding to data objects
     * @param parent the parent of the view to be created
     * @param viewType the view type of the item
     * @return the created view
     */
    protected abstract View createItemView(ViewGroup parent, int viewType);

    protected abstract K getKey(T item);

    protected abstract View getLoadingView();

    public final void setHeaderSpec(final ViewFactory spec) {
        itemViewHelper.viewFactory = Optional.fromNullable(spec);
    }

    public final void setMode(final int mode) {
        itemViewHelper.maxInFlight = mode;
    }

    /**
     * This only turns off animation of new items in the helper; refreshes from the provider still
     * run.
     */
    public final void disableAutoRefresh() {
        itemViewHelper.animateNew = false;
    }

    public final void disableLazyLoading() {
        itemViewHelper.useItemIds = false;
    }

    /**
     * onStart resumes the helper's binding and calls resume on both adapters. onStop pauses it
     * and calls pause.
     */
    public final void onStart() {
        itemViewHelper.resume();
        itemsAdapter.resume();
        headerAdapter.resume();
    }

    public final void onStop() {
        itemViewHelper.pause();
        itemsAdapter.pause();
        headerAdapter.pause();
    }

    /**
     * The observer is removed so no new refresh is posted, and the pending one is cancelled.
     * Afterwards the items, helper and adapters are null, so no count or view may be requested.
     */
    public final void destroy() {
        itemViewHelper.destroy();
        sectionProvider.removeObserver(dataListener);
        sections = null;
        items = null;
        uiExecutor.cancel(refreshTask);
        itemsAdapter.dispose();
        itemsAdapter = null;
        headerAdapter.dispose();
        headerAdapter = null;
        itemViewHelper = null;
        sectionCounts.clear();
    }

}
