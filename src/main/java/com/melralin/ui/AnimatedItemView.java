/*
 * Wraps one list row. It holds the delegate adapter's content view and an optional overlay built
 * by the owner's ViewFactory, stacked so both fill the cell. bindItem fills the content for the
 * current position, first trying views the owner pooled by type and item id. It reuses a pooled
 * view untouched when the id and item recorded on it still match. New content fades in:
 * startAnimation stamps a start time in the view's RowState, advanceAnimation turns elapsed time
 * into a 0..1 progress that setProgress applies, and further frames are posted about every 16 ms
 * through the owner's handler. Measuring content writes the owner's shared cell size.
 */
package com.melralin.ui;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.melralin.R;
import com.melralin.util.ObjectUtils;
import com.google.common.base.Optional;

import java.lang.ref.SoftReference;

final class AnimatedItemView extends SingleChildViewGroup {
    /**
     * True while frameRunnable is posted; it keeps advanceAnimation from posting a second frame.
     */
    protected boolean frameScheduled;
    final AnimatedRecyclingAdapter owner;
    /**
     * Stays -1 until the first bind; while it is -1, bindItem and recycleIfStale do not hand
     * content to the pool.
     */
    private int viewType;
    private final Runnable frameRunnable;
    /**
     * True while the cell sits in the owner's pendingViews; flushPending skips entries whose cell
     * no longer has this flag set.
     */
    public boolean queued;
    /**
     * Id of the item last bound, or -1; it is compared with the delegate's id to detect stale
     * content.
     */
    long itemId;
    Optional<View> overlayView;
    Optional<View> contentView;
    public int position;
    /**
     * Size used when there is no content; the owner overwrites both with its current cell size on
     * every getView.
     */
    int minWidth;
    int minHeight;
    /**
     * Set when recycleIfStale drops stale content; updateViews rebinds only scrapped cells, and
     * bindItem clears the flag.
     */
    boolean scrapped;

    private AnimatedItemView(final AnimatedRecyclingAdapter owner, final Context context, final byte b) {
        super(context, null, 0);
        this.viewType = -1;
        this.frameRunnable = new FrameRunnable(this);
        this.queued = false;
        this.itemId = -1L;
        this.overlayView = Optional.absent();
        this.contentView = Optional.absent();
        this.owner = owner;
        // Never below 64 pixels, so an empty cell has a visible size even before the owner has
        // measured a row.
        this.minWidth = Math.max(this.owner.cellWidth, 64);
        this.minHeight = Math.max(this.owner.cellHeight, 64);
    }

    public AnimatedItemView(final AnimatedRecyclingAdapter animatedRecyclingAdapter, final Context context) {
        this(animatedRecyclingAdapter, context, (byte) 0);
    }

    final void createOverlay() {
        // Built at most once per cell, and only when the owner's viewFactory.isPresent() holds. Index 0
        // keeps it beneath the content.
        if (!this.overlayView.isPresent() && this.owner.viewFactory.isPresent()) {
            this.overlayView = Optional.of(this.owner.viewFactory.get().createView(this));
            this.owner.copyLayoutDirection(this.overlayView.get(), this);
            this.addView(this.overlayView.get(), 0);
            this.refresh();
        }
    }

    /**
     * Nothing happens when an equal Optional is passed, so rebinding identical content does not
     * remove and re-add the child.
     */
    public final void setContentView(final Optional<View> contentView) {
        if (!contentView.equals(this.contentView)) {
            if (this.contentView.isPresent()) {
                this.removeView(this.contentView.get());
            }
            if ((this.contentView = contentView).isPresent()) {
                final View view = this.contentView.get();
                // Copies this cell's activated state so the new content matches selection
                // highlighting.
                view.setActivated(this.isActivated());
                this.addView(view);
            }
            // refresh either resumes a running fade or snaps the new content to fully visible.
            this.refresh();
        }
    }

    @Override
    protected final void onMeasure(final int n, final int n2) {
        final int childCount = this.getChildCount();
        if (childCount == 0) {
            this.setMeasuredDimension(ViewGroup.getDefaultSize(this.minWidth, n), ViewGroup.getDefaultSize(this.minHeight, n2));
        }
        // Every child, overlay included, is measured with this cell's own specs.
        for (int i = 0; i < childCount; ++i) {
            this.getChildAt(i).measure(n, n2);
        }
        final Optional<View> contentView = this.contentView;
        if (!contentView.isPresent()) {
            // getDefaultSize returns the minimum under an UNSPECIFIED spec and the spec's size
            // otherwise.
            this.setMeasuredDimension(ViewGroup.getDefaultSize(this.minWidth, n), ViewGroup.getDefaultSize(this.minHeight, n2));
        }
        else {
            final View view = contentView.get();
            final int measuredWidth = view.getMeasuredWidth();
            final int measuredHeight = view.getMeasuredHeight();
            // Publishes the content size to the owner so later placeholder cells get the same
            // size.
            this.owner.cellWidth = measuredWidth;
            this.owner.cellHeight = measuredHeight;
            this.setMeasuredDimension(ViewGroup.getDefaultSize(measuredWidth, n), ViewGroup.getDefaultSize(measuredHeight, n2));
        }
    }

    @Override
    protected final void onLayout(final boolean b, final int n, final int n2, final int n3, final int n4) {
        super.onLayout(b, n, n2, n3, n4);
        final int n5 = n3 - n;
        final int n6 = n4 - n2;
        // Every child gets the full cell bounds, so the overlay and content overlap exactly.
        for (int childCount = this.getChildCount(), i = 0; i < childCount; ++i) {
            this.getChildAt(i).layout(0, 0, n5, n6);
        }
    }

    final void advanceAnimation() {
        final RowState viewState = getViewState(this.contentView);
        // Only content whose start time was stamped by startAnimation moves; idle content is left
        // as it is.
        if (viewState.isAnimating()) {
            float progress;
            // A zero duration jumps straight to the end and avoids dividing by zero.
            if (this.owner.animationDuration == 0L) {
                progress = 1.0f;
            }
            else {
                // Example: a duration of 75 ms with 30 ms elapsed gives progress 0.4; at 75 ms or
                // more progress clamps to 1.
                final long n = SystemClock.uptimeMillis() - viewState.startTime;
                if (n >= this.owner.animationDuration) {
                    progress = 1.0f;
                }
                else {
                    progress = n / (float)this.owner.animationDuration;
                }
            }
            this.setProgress(progress);
            if (progress >= 1.0f) {
                // -1 marks the state idle, so refresh and later frames stop advancing it.
                viewState.startTime = -1L;
            }
            else if (!this.frameScheduled) {
                this.frameScheduled = true;
                // Next frame about 16 ms later; frameScheduled keeps at most one post in flight.
                this.owner.handler.postDelayed(this.frameRunnable, 16L);
            }
        }
    }

    public final void bindItem() {
        // Position past the delegate's end: there is nothing to bind, but scrapped is still
        // cleared so updateViews does not retry the cell.
        if (this.owner.delegate.getCount() <= this.position) {
            this.scrapped = false;
            return;
        }
        final int itemViewType = this.owner.delegate.getItemViewType(this.position);
        View view = this.contentView.orNull();
        final View previousView;
        // The current content has another view type. It goes back to the pool if a type was ever
        // recorded, and the cell starts empty.
        if (view != null && itemViewType != this.viewType) {
            if (this.viewType != -1) {
                this.owner.pool.putRecycledView(this.viewType, this.itemId, view);
                // Schedules the owner's delayed pool clearing.
                this.owner.requestUpdate();
            }
            this.setContentView(Optional.absent());
            previousView = null;
            view = null;
        }
        else {
            previousView = view;
        }
        final long itemId = this.owner.delegate.getItemId(this.position);
        if (view == null) {
            // Lookup order is the view pooled for this exact id, then the most recently pooled
            // view of the type, then any id-keyed view of the type. Pools are held through soft
            // references, so a level may already be gone.
            final SoftReference<ViewPoolEntry> softReference = this.owner.pool.viewPools.get(itemViewType);
            if (softReference != null) {
                final ViewPoolEntry viewPoolEntry = softReference.get();
                if (viewPoolEntry != null) {
                    view = viewPoolEntry.viewsById.remove(itemId);
                    if (view == null) {
                        if (!viewPoolEntry.views.isEmpty()) {
                            view = viewPoolEntry.views.remove(viewPoolEntry.views.size() - 1);
                        }
                        else if (view == null && !viewPoolEntry.viewsById.isEmpty()) {
                            view = viewPoolEntry.viewsById.remove(viewPoolEntry.viewsById.keySet().iterator().next());
                        }
                    }
                }
            }
        }
        // When view is null this yields a fresh state with id -1 and no item, which forces the
        // rebind branch below.
        final RowState viewState = getViewState(Optional.fromNullable(view));
        final Object item = viewState.item;
        final Object item2 = this.owner.getItem(this.position);
        final long itemId2 = viewState.itemId;
        final boolean b = view != null;
        // The same id and an equal, non-null item mean the view already shows this item. The
        // delegate's getView is then skipped, and the reuse is counted.
        if (view != null && itemId2 == itemId && ObjectUtils.objectsEqual(item, item2) && item2 != null) {
            ++this.owner.reuseCount;
        }
        else {
            View view3;
            // The candidate is passed as convertView; if the delegate returns a different view,
            // that view gets this cell's layout direction.
            final View view2 = view3 = this.owner.delegate.getView(this.position, view, this);
            if (view != view3) {
                this.owner.copyLayoutDirection(view2, this);
            }
            final RowState viewState2 = getViewState(Optional.of(view2));
            // Carries the old start time over, so a fade in progress continues on the replacement
            // view.
            viewState2.startTime = viewState.startTime;
            viewState2.item = item2;
            viewState2.itemId = itemId;
            ++this.owner.rebindCount;
            view = view2;
        }
        // Content is swapped only when the view object itself changed.
        if (view != previousView) {
            if (previousView != null) {
                this.setContentView(Optional.absent());
            }
            this.setContentView(Optional.of(view));
            // Only views built without any candidate fade in; pooled or converted views appear at
            // once.
            if (!b && this.owner.animateNew) {
                this.startAnimation();
            }
        }
        // Recorded last so that recycleIfStale compares against what is now shown.
        this.itemId = itemId;
        this.viewType = itemViewType;
        this.scrapped = false;
    }

    public final void startAnimation() {
        // With no content, the stamp lands on a throwaway state and no fade runs.
        getViewState(this.contentView).startTime = SystemClock.uptimeMillis();
        this.advanceAnimation();
    }

    final void refresh() {
        if (getViewState(this.contentView).isAnimating()) {
            this.advanceAnimation();
        }
        else {
            this.setProgress(1.0f);
        }
    }

    // Per-view animation state is kept in the view's tag.
    public static RowState getViewState(final Optional<View> optional) {
        RowState rowState;
        if (optional.isPresent()) {
            final View view = optional.get();
            // Created lazily on first access and stored, so later calls for the same view share
            // one state.
            if ((rowState = (RowState) view.getTag(R.id.current_value)) == null) {
                rowState = new RowState();
                view.setTag(R.id.current_value, rowState);
            }
        }
        else {
            // No view: a fresh idle state that nothing keeps, so writes to it are lost.
            rowState = new RowState();
        }
        return rowState;
    }

    public final void recycleIfStale() {
        final View view = this.contentView.orNull();
        if (view != null && this.viewType != -1) {
            boolean b = false;
            // Content is stale when its position fell off the end, or when the delegate now
            // reports another type or id there.
            if (this.position >= this.owner.delegate.getCount()) {
                b = true;
            }
            else {
                final int itemViewType = this.owner.delegate.getItemViewType(this.position);
                final long itemId = this.owner.delegate.getItemId(this.position);
                if (this.viewType != itemViewType || this.itemId != itemId) {
                    b = true;
                }
            }
            if (b) {
                // Pooled under the old type and id so that bindItem can find the view again for
                // that id.
                this.owner.pool.putRecycledView(this.viewType, this.itemId, view);
                this.setContentView(Optional.absent());
                // Marks the cell for the second pass of updateViews, which calls bindItem.
                this.scrapped = true;
                this.owner.requestUpdate();
            }
        }
    }

    // Cross-fades the content in and the overlay out by scaling their alpha.
    public final void setProgress(final float n) {
        if (this.contentView.isPresent()) {
            final View view = this.contentView.get();
            final float n2 = n;
            // Below 0.0001 the content becomes INVISIBLE (4), which keeps its layout space, and
            // drops its layer.
            if (n2 < 1.0E-4f) {
                AnimatedRecyclingAdapter.setVisibilityIfChanged(view, 4);
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
            else {
                AnimatedRecyclingAdapter.setVisibilityIfChanged(view, 0);
                // Nearly opaque content draws without an offscreen layer.
                if (n2 > 0.9999f) {
                    view.setLayerType(View.LAYER_TYPE_NONE, null);
                }
                else {
                    // In between, a hardware layer whose paint scales alpha by the progress.
                    // Example: at 0.25 the content draws at 25% and the overlay at 75%.
                    final ColorMatrix colorMatrix = new ColorMatrix();
                    colorMatrix.setScale(1.0f, 1.0f, 1.0f, n2);
                    final ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
                    final Paint paint = new Paint();
                    paint.setColorFilter(colorFilter);
                    view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                }
            }
        }
        if (this.overlayView.isPresent()) {
            final View view2 = this.overlayView.get();
            // The overlay uses the complementary amount, so it fades out as the content fades in.
            final float n3 = 1.0f - n;
            if (n3 < 1.0E-4f) {
                AnimatedRecyclingAdapter.setVisibilityIfChanged(view2, 4);
                view2.setLayerType(View.LAYER_TYPE_NONE, null);
            }
            else {
                AnimatedRecyclingAdapter.setVisibilityIfChanged(view2, 0);
                if (n3 > 0.9999f) {
                    view2.setLayerType(View.LAYER_TYPE_NONE, null);
                }
                else {
                    final ColorMatrix colorMatrix2 = new ColorMatrix();
                    colorMatrix2.setScale(1.0f, 1.0f, 1.0f, n3);
                    final ColorMatrixColorFilter colorFilter2 = new ColorMatrixColorFilter(colorMatrix2);
                    final Paint paint2 = new Paint();
                    paint2.setColorFilter(colorFilter2);
                    view2.setLayerType(View.LAYER_TYPE_HARDWARE, paint2);
                }
            }
        }
    }
}
