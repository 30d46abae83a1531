/*
 * A ListAdapter that wraps a delegate adapter and gives the list AnimatedItemView cells in place
 * of the delegate's rows. getView binds a cell at once when that is cheap or when the per-pass
 * budget maxInFlight allows it. Otherwise it queues the cell in pendingViews and shows it at
 * progress 0; FlushRunnable later runs flushPending on the handler, which binds queued cells and
 * starts their fade. Views dropped by cells go into pool, which ScrapResetRunnable empties once
 * requestUpdate calls stop arriving. Delegate data changes arrive through AdapterDataObserver and
 * are forwarded to observers registered here. The handler is tied to the constructing thread's
 * Looper.
 */
package com.melralin.ui;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.melralin.async.Lifecycle;
import com.google.common.base.Optional;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.WeakHashMap;

public final class AnimatedRecyclingAdapter implements ListAdapter, Lifecycle {
    /**
     * Fade length in milliseconds; 0 makes new content appear at once.
     */
    public long animationDuration;
    /**
     * Cells bound since the last flush; flushPending resets it to 0 after each pass.
     */
    protected int inFlight;
    boolean flushScheduled;
    private final Context context;
    /**
     * Delay in milliseconds between a scheduleFlush call and the flush it posts.
     */
    private long flushDelay;
    /**
     * True until the first immediate bind has measured a cell; until then nothing is deferred.
     */
    private boolean measurePending;
    /**
     * Queue order for flushPending: oldest first until a flush finds no live entry left, newest
     * first from then on.
     */
    private boolean fifoRecycle;
    Optional<ViewFactory> viewFactory;
    /**
     * 0 means idle, 1 means a pool reset is posted, and 2 means it is posted and was requested
     * again meanwhile; see requestUpdate.
     */
    int pendingState;
    /**
     * Counters of delegate getView calls and of skipped rebinds; they are only ever incremented.
     */
    int rebindCount;
    int reuseCount;
    public int cellWidth;
    public int cellHeight;
    /**
     * When false, getView never defers and bindItem never starts a fade.
     */
    boolean animateNew;
    Runnable scrapResetTask;
    final DataSetObservable observable;
    final Handler handler;
    private final DataSetObserver dataObserver;
    /**
     * Deferred cells, held weakly; an entry counts only while its cell's queued flag is set.
     */
    final LinkedList<WeakReference<AnimatedItemView>> pendingViews;
    private final Runnable flushTask;
    public ListAdapter delegate;
    boolean paused;
    /**
     * When true, a convertView whose item id differs from the new position's needs a full bind.
     */
    boolean useItemIds;
    /**
     * How many cells may bind per flush interval; the default is 1.
     */
    public int maxInFlight;
    /**
     * Every cell created by getView, held weakly so that collected cells drop out.
     */
    private final Set<AnimatedItemView> activeViews;
    final ViewRecycler pool;
    /**
     * When true the list is told there is a single view type, so any cell may come back as
     * convertView. The cells then deal with the delegate's types themselves.
     */
    private boolean singleViewType;
    /**
     * Found by reflection; null when unavailable or after a failed call, which turns
     * layout-direction copying off.
     */
    private Method getLayoutDirectionMethod;
    private Method setLayoutDirectionMethod;

    public AnimatedRecyclingAdapter(final Context context, final ListAdapter adapter) {
        this.animationDuration = 75L;
        this.flushDelay = 17L;
        this.cellWidth = 64;
        this.cellHeight = 64;
        this.animateNew = true;
        this.measurePending = true;
        this.fifoRecycle = true;
        this.viewFactory = Optional.absent();
        this.pendingState = 0;
        this.scrapResetTask = new ScrapResetRunnable(this);
        this.observable = new DataSetObservable();
        this.handler = new Handler(Looper.myLooper());
        this.dataObserver = new AdapterDataObserver(this);
        this.pendingViews = new LinkedList<WeakReference<AnimatedItemView>>();
        this.flushTask = new FlushRunnable(this);
        this.paused = false;
        this.useItemIds = false;
        this.maxInFlight = 1;
        this.activeViews = Collections.newSetFromMap(new WeakHashMap<AnimatedItemView, Boolean>());
        this.pool = new ViewRecycler();
        this.singleViewType = true;
        this.delegate = adapter;
        // Registered here and removed again in destroy.
        this.delegate.registerDataSetObserver(this.dataObserver);
        this.context = context;
        try {
            // A method that is not found leaves its field null, and copyLayoutDirection then does
            // nothing.
            this.getLayoutDirectionMethod = View.class.getMethod("getLayoutDirection", (Class<?>[])new Class[0]);
            this.setLayoutDirectionMethod = View.class.getMethod("setLayoutDirection", Integer.TYPE);
        }
        catch (NoSuchMethodException ex) {}
    }

    /**
     * Coalesces pool-reset requests. Example: two requests in one frame move the state 0 to 1 to
     * 2. The first run then returns to 1 and reposts, and the second run clears the pool and
     * returns to 0.
     */
    final void requestUpdate() {
        if (this.pendingState != 2) {
            if (this.pendingState == 0) {
                this.pendingState = 1;
                this.handler.post(this.scrapResetTask);
            }
            else {
                this.pendingState = 2;
            }
        }
    }

    /**
     * Returns the wrapper's content view when contentView.isPresent() holds. Any other view is returned
     * unchanged.
     */
    public static View getContentView(View child) {
        if (child instanceof AnimatedItemView) {
            final Optional<View> contentView = ((AnimatedItemView)child).contentView;
            if (contentView.isPresent()) {
                child = contentView.get();
            }
        }
        return child;
    }

    static void setVisibilityIfChanged(final View view, final int n) {
        if (view.getVisibility() != n) {
            view.setVisibility(n);
        }
    }

    /**
     * Runs in two passes. First, every cell drops content that no longer matches its position.
     * Then scrapped cells rebind, so a view pooled in the first pass can be found by another
     * cell's id lookup in the second.
     */
    protected final void updateViews() {
        for (final AnimatedItemView animatedItemView : this.activeViews) {
            animatedItemView.recycleIfStale();
        }
        for (final AnimatedItemView animatedItemView2 : this.activeViews) {
            if (animatedItemView2.scrapped) {
                animatedItemView2.bindItem();
            }
        }
    }

    /** Rebinds the cells whose items changed. */
    public final void refresh() {
        updateViews();
    }

    @Override
    public final void pause() {
        // The delegate is paused as well when it implements Lifecycle. The paused flag stops
        // posted flushes, and fade frames jump to the end.
        if (this.delegate instanceof Lifecycle) {
            ((Lifecycle)this.delegate).pause();
        }
        this.paused = true;
    }

    @Override
    public final void resume() {
        this.paused = false;
        // Flushes that ran while paused bound nothing, so a non-empty queue needs a new flush.
        if (!this.pendingViews.isEmpty()) {
            this.scheduleFlush();
        }
        if (this.delegate instanceof Lifecycle) {
            ((Lifecycle)this.delegate).resume();
        }
    }

    /**
     * pause() sets paused first, so flushes that are still posted skip binding.
     */
    public final void destroy() {
        this.pause();
        this.pendingViews.clear();
        for (final AnimatedItemView animatedItemView : this.activeViews) {
            // Each tracked cell loses its content and overlay; the set and the pool are emptied
            // afterwards.
            animatedItemView.setContentView(Optional.absent());
            animatedItemView.removeAllViews();
        }
        this.activeViews.clear();
        this.pool.viewPools.clear();
        this.delegate.unregisterDataSetObserver(this.dataObserver);
    }

    @Override
    public final int getCount() {
        return this.delegate.getCount();
    }

    @Override
    public final Object getItem(final int n) {
        return this.delegate.getItem(n);
    }

    @Override
    public final long getItemId(final int n) {
        return this.delegate.getItemId(n);
    }

    @Override
    public final boolean hasStableIds() {
        return this.delegate.hasStableIds();
    }

    @Override
    public final int getItemViewType(final int n) {
        // Reports 0 for every position when singleViewType is set, matching the 1 from
        // getViewTypeCount.
        return this.singleViewType ? 0 : this.delegate.getItemViewType(n);
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return this.delegate.areAllItemsEnabled();
    }

    @Override
    public final int getViewTypeCount() {
        return this.singleViewType ? 1 : this.delegate.getViewTypeCount();
    }

    @Override
    public final boolean isEnabled(final int n) {
        return this.delegate.isEnabled(n);
    }

    @Override
    public final boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    @Override
    public final void registerDataSetObserver(final DataSetObserver dataSetObserver) {
        this.observable.registerObserver(dataSetObserver);
    }

    @Override
    public final void unregisterDataSetObserver(final DataSetObserver dataSetObserver) {
        this.observable.unregisterObserver(dataSetObserver);
    }

    @Override
    public final View getView(final int n, final View view, final ViewGroup viewGroup) {
        // The cast expects any convertView to be a cell made by this adapter.
        AnimatedItemView animatedItemView = (AnimatedItemView)view;
        // The delegate's real type is used for pooling even when the list is told there is only
        // one type.
        final int itemViewType = this.delegate.getItemViewType(n);
        final long itemId = this.delegate.getItemId(n);
        int n2;
        // n2 is 1 when the cell may be deferred: a new cell, an empty cell, or, with useItemIds, a
        // cell showing another id.
        if (animatedItemView == null) {
            animatedItemView = new AnimatedItemView(this, this.context);
            n2 = 1;
            if (viewGroup != null) {
                this.copyLayoutDirection(animatedItemView, viewGroup);
            }
            this.activeViews.add(animatedItemView);
        }
        else {
            if (animatedItemView.contentView.isPresent() && (!this.useItemIds || animatedItemView.itemId == itemId)) {
                n2 = 0;
            }
            else {
                n2 = 1;
            }
        }
        // A view pooled for this exact id makes binding cheap, so the cell is bound now rather
        // than queued.
        final SoftReference<ViewPoolEntry> softReference = this.pool.viewPools.get(itemViewType);
        Optional<View> pooled;
        if (softReference == null) {
            pooled = Optional.absent();
        }
        else {
            final ViewPoolEntry viewPoolEntry = softReference.get();
            if (viewPoolEntry == null) {
                pooled = Optional.absent();
            }
            else {
                pooled = Optional.fromNullable(viewPoolEntry.viewsById.get(itemId));
            }
        }
        if (pooled.isPresent()) {
            n2 = 0;
        }
        final boolean sameId = animatedItemView.itemId == itemId;
        boolean b = true;
        if (sameId) {
            b = false;
        }
        // A recycled cell is about to show another item: put the overlay behind it.
        final boolean active = b && view != null && animatedItemView.contentView.isPresent();
        if (active) {
            animatedItemView.createOverlay();
        }
        // Stored before binding, because bindItem and flushPending read the position from the
        // cell.
        animatedItemView.position = n;
        // Deferred when the cell may be, fades are on, the first measurement is done, and either
        // the budget is spent or this is a brand-new cell. Example: with maxInFlight 1, the first
        // recycled cell in a flush interval binds now and the following ones queue.
        if (n2 != 0 && this.animateNew && (this.inFlight >= this.maxInFlight || view == null) && !this.measurePending) {
            this.pendingViews.add(new WeakReference<AnimatedItemView>(animatedItemView));
            animatedItemView.queued = true;
            this.scheduleFlush();
            // Content left from the old position is pooled now, and progress 0 hides any remaining
            // content while showing the overlay fully.
            animatedItemView.recycleIfStale();
            animatedItemView.setProgress(0.0f);
        }
        else {
            ++this.inFlight;
            // Drops any older queue entry so that a flush does not bind the cell twice.
            this.removePending(animatedItemView);
            animatedItemView.bindItem();
            if (this.measurePending) {
                // The first bound cell is measured with unspecified specs (0) to learn the size
                // used for placeholders.
                animatedItemView.measure(0, 0);
                this.cellWidth = animatedItemView.getMeasuredWidth();
                this.cellHeight = animatedItemView.getMeasuredHeight();
            }
            this.measurePending = false;
            animatedItemView.advanceAnimation();
            // The flush resets inFlight, which reopens the budget for the next interval.
            this.scheduleFlush();
        }
        // Placeholders and empty cells take the latest measured cell size.
        animatedItemView.minHeight = this.cellHeight;
        animatedItemView.minWidth = this.cellWidth;
        return animatedItemView;
    }

    /**
     * Walks the queue only when the cell is flagged, removing its entries and any cleared
     * references along the way.
     */
    private void removePending(final AnimatedItemView animatedItemView) {
        if (animatedItemView.queued) {
            final Iterator<WeakReference<AnimatedItemView>> iterator = this.pendingViews.iterator();
            while (iterator.hasNext()) {
                final AnimatedItemView animatedItemView2 = iterator.next().get();
                if (animatedItemView2 == animatedItemView) {
                    iterator.remove();
                }
                else {
                    if (animatedItemView2 != null) {
                        continue;
                    }
                    iterator.remove();
                }
            }
            animatedItemView.queued = false;
        }
    }

    /**
     * At most one flush is posted at a time; FlushRunnable clears the flag when it runs.
     */
    private void scheduleFlush() {
        if (!this.flushScheduled) {
            this.flushScheduled = true;
            this.handler.postDelayed(this.flushTask, this.flushDelay);
        }
    }

    // Binds queued views, at most maxInFlight per pass, and reschedules while any remain.
    public final void flushPending() {
        // Each outer pass binds at most one cell. The inner loop pops entries until it finds a
        // live queued cell or the queue runs dry.
        while (this.inFlight < this.maxInFlight && !this.pendingViews.isEmpty()) {
            AnimatedItemView animatedItemView = null;
            while (true) {
                if (animatedItemView == null) {
                    if (!this.pendingViews.isEmpty()) {
                        final LinkedList<WeakReference<AnimatedItemView>> list = this.pendingViews;
                        WeakReference<AnimatedItemView> weakReference;
                        // Takes from the front or the back of the queue depending on fifoRecycle.
                        if (this.fifoRecycle) {
                            weakReference = list.removeFirst();
                        }
                        else {
                            weakReference = list.removeLast();
                        }
                        animatedItemView = weakReference.get();
                        // Cleared references and cells that are no longer flagged are skipped.
                        if (animatedItemView != null && !animatedItemView.queued) {
                            animatedItemView = null;
                        }
                        continue;
                    }
                    // The queue held no live entry, so later flushes take the newest entries
                    // first.
                    this.fifoRecycle = false;
                }
                else {
                    animatedItemView.queued = false;
                    animatedItemView.bindItem();
                    animatedItemView.startAnimation();
                }
                // A pass is counted even when nothing was bound, so the outer loop still ends.
                ++this.inFlight;
                break;
            }
        }
        // The budget applies per flush interval; immediate binds in getView count against it until
        // the next flush.
        this.inFlight = 0;
        if (!this.pendingViews.isEmpty()) {
            this.scheduleFlush();
        }
    }

    /**
     * Reads the layout direction of view2 and applies it to view and all of its descendants; a
     * failed read disables reading for later calls.
     */
    void copyLayoutDirection(final View view, final View view2) {
        if (this.getLayoutDirectionMethod == null || this.setLayoutDirectionMethod == null) {
            return;
        }
        Integer n;
        try {
            n = (Integer)this.getLayoutDirectionMethod.invoke(view2, new Object[0]);
        }
        catch (Exception ex) {
            this.getLayoutDirectionMethod = null;
            return;
        }
        this.applyLayoutDirection(view, new Object[] { n });
    }

    /**
     * Children are handled before the view itself; a failed call clears the setter so that later
     * copies are skipped.
     */
    private void applyLayoutDirection(final View view, final Object[] array) {
        if (view instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup)view;
            for (int childCount = viewGroup.getChildCount(), i = 0; i < childCount; ++i) {
                this.applyLayoutDirection(viewGroup.getChildAt(i), array);
            }
        }
        try {
            this.setLayoutDirectionMethod.invoke(view, array);
        }
        catch (Exception ex) {
            this.setLayoutDirectionMethod = null;
        }
    }
}
