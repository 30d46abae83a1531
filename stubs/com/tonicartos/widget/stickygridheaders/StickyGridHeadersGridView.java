// Stands for the sticky-grid-headers library's grid view: a GridView that lays out the items of a
// StickyGridHeadersBaseAdapter in sections, each starting on a new row with its header, and (while
// headers are sticky) keeps the header of the topmost section drawn at the top.
package com.tonicartos.widget.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Draws a grid whose items sit in sections, each started by a header row, and draws the top
 * section's header over the grid while headers are sticky. setAdapter wraps a
 * StickyGridHeadersBaseAdapter in Sections, which lays the sections out as an int array of cells:
 * a header cell, fillers to the end of that row, the items, then fillers to the end of their last
 * row. With 3 columns and 4 items, that gives 3 + 6 = 9 cells. Sections rebuilds the cells when
 * the adapter reports a change, and onLayout asks for a rebuild when the column count changes.
 * After the children are drawn, dispatchDraw finds the section that holds the first visible
 * position and draws its header, reusing that view until the section changes; the next section's
 * header row pushes it upward as it arrives.
 */
public class StickyGridHeadersGridView extends GridView {
    private Sections sections;
    private boolean areHeadersSticky = true;
    private boolean stickyHeaderIsTranscluent;
    private m headerLongClickListener;
    private View stickyHeader;
    private int stickyHeaderSection = -1;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (sections != null) {
            sections.release();
            sections = null;
        }
        stickyHeader = null;
        stickyHeaderSection = -1;
        if (adapter instanceof StickyGridHeadersBaseAdapter) {
            sections = new Sections((StickyGridHeadersBaseAdapter) adapter);
            super.setAdapter(sections);
        } else {
            super.setAdapter(adapter);
        }
    }

    public void setAreHeadersSticky(boolean sticky) {
        this.areHeadersSticky = sticky;
        invalidate();
    }

    public void setStickyHeaderIsTranscluent(boolean transcluent) {
        this.stickyHeaderIsTranscluent = transcluent;
        invalidate();
    }

    public void setOnHeaderLongClickListener(m listener) {
        this.headerLongClickListener = listener;
    }

    /** Lets go of the adapter and listeners before the view is dropped. */
    public void a() {
        setAdapter(null);
        headerLongClickListener = null;
        setOnItemClickListener(null);
    }

    private int columns() {
        final int columns = getNumColumns();
        return columns > 0 ? columns : 1;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (sections != null && sections.columns != columns()) {
            sections.notifyDataSetChanged();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (sections == null || !areHeadersSticky || getChildCount() == 0) {
            return;
        }
        final int section = sections.sectionOf(getFirstVisiblePosition());
        if (section < 0) {
            return;
        }
        if (section != stickyHeaderSection || stickyHeader == null) {
            stickyHeader = sections.adapter.getHeaderView(section, stickyHeader, this);
            stickyHeaderSection = section;
        }
        final int width = getWidth() - getPaddingLeft() - getPaddingRight();
        final ViewGroup.LayoutParams params = stickyHeader.getLayoutParams();
        final int heightSpec = params != null && params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        stickyHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        stickyHeader.layout(0, 0, width, stickyHeader.getMeasuredHeight());
        // The next section's header row pushes the sticky header up as it reaches it.
        int top = 0;
        final int nextHeaderRow = sections.headerPosition(section + 1);
        final int childIndex = nextHeaderRow - getFirstVisiblePosition();
        if (nextHeaderRow >= 0 && childIndex >= 0 && childIndex < getChildCount()) {
            top = Math.min(0, getChildAt(childIndex).getTop() - stickyHeader.getMeasuredHeight());
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), top + (stickyHeaderIsTranscluent ? 0 : getPaddingTop()));
        stickyHeader.draw(canvas);
        canvas.restore();
    }

    /**
     * Flattens the sections into grid cells: each section starts a row with its header cell, fills
     * the rest of that row with empty cells, then holds its items, padded with empty cells to the
     * end of their last row.
     */
    final class Sections extends BaseAdapter {
        final StickyGridHeadersBaseAdapter adapter;
        int columns;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };
        /** per cell: the item position, or -1 - section for a header cell, or MIN for a filler */
        private int[] cells = new int[0];

        Sections(StickyGridHeadersBaseAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(observer);
            rebuild();
        }

        void release() {
            adapter.unregisterDataSetObserver(observer);
        }

        private void rebuild() {
            columns = columns();
            int count = 0;
            final int headers = adapter.getNumHeaders();
            for (int h = 0; h < headers; h++) {
                final int items = adapter.getCountForHeader(h);
                count += columns + ((items + columns - 1) / columns) * columns;
            }
            final int[] built = new int[count];
            int cell = 0;
            int item = 0;
            for (int h = 0; h < headers; h++) {
                built[cell++] = -1 - h;
                for (int c = 1; c < columns; c++) {
                    built[cell++] = Integer.MIN_VALUE;
                }
                final int items = adapter.getCountForHeader(h);
                for (int i = 0; i < items; i++) {
                    built[cell++] = item++;
                }
                while (cell % columns != 0) {
                    built[cell++] = Integer.MIN_VALUE;
                }
            }
            cells = built;
        }

        @Override
        public void notifyDataSetChanged() {
            rebuild();
            stickyHeaderSection = -1;
            super.notifyDataSetChanged();
        }

        int sectionOf(int position) {
            for (int p = Math.min(position, cells.length - 1); p >= 0; p--) {
                if (cells[p] < 0 && cells[p] != Integer.MIN_VALUE) {
                    return -1 - cells[p];
                }
            }
            return -1;
        }

        int headerPosition(int section) {
            for (int p = 0; p < cells.length; p++) {
                if (cells[p] == -1 - section) {
                    return p;
                }
            }
            return -1;
        }

        @Override
        public int getCount() {
            return cells.length;
        }

        @Override
        public Object getItem(int position) {
            final int item = cells[position];
            return item >= 0 ? adapter.getItem(item) : null;
        }

        @Override
        public long getItemId(int position) {
            final int item = cells[position];
            return item >= 0 ? adapter.getItemId(item) : -1L;
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        /** Empty when the sections hold no items, whatever header cells they would draw. */
        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            final int item = cells[position];
            return item >= 0 && adapter.isEnabled(item);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            final int item = cells[position];
            if (item >= 0) {
                final int type = adapter.getItemViewType(item);
                return type == IGNORE_ITEM_VIEW_TYPE ? type : type + 2;
            }
            return item == Integer.MIN_VALUE ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final int item = cells[position];
            if (item >= 0) {
                return adapter.getView(item, convertView, parent);
            }
            if (item == Integer.MIN_VALUE) {
                final View filler = convertView != null ? convertView : new View(getContext());
                filler.setVisibility(View.INVISIBLE);
                return filler;
            }
            final View header = adapter.getHeaderView(-1 - item, convertView, parent);
            header.setOnLongClickListener(headerLongClickListener == null ? null : new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return headerLongClickListener != null && headerLongClickListener.a(view);
                }
            });
            return header;
        }
    }
}
