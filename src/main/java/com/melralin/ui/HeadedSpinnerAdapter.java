package com.melralin.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Adapter for a spinner that has a head view which overrides the selected items
 * label and allows looking up the selected position
 */
public class HeadedSpinnerAdapter extends ArrayAdapter<String> {

    /**
     * MIN_VALUE means nothing chosen yet; getView turns any out-of-range value into 0.
     */
    public int selectedPosition = Integer.MIN_VALUE;
    /* spinner is enabled by default */
    private boolean enabled = true;

    /**
     * Set by SpinnerSelectionListener to the old selection before each change.
     */
    public int previousPosition;

    private final LayoutInflater inflater;
    private final String headText;
    /**
     * containsItem skips these positions; reorderWithPinned replaces them.
     */
    private List<Integer> pinnedPositions = new ArrayList<Integer>();

    /**
     * Constructor for a spinner without initial items
     * 
     * @param context to create with
     * @param headText to use for all text with this spinner
     */
    public HeadedSpinnerAdapter(final Context context, final String headText) {
        super(context, R.layout.list_item_spinner_head);
        this.headText = headText;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Constructor that takes a fixed number of String resources to be displayed
     * with this spinner.
     * 
     * @param context to pull display resources from
     * @param headText to use as the title when head view mode is active
     * @param items to display in the given spinner
     */
    public HeadedSpinnerAdapter(final Context context, final String headText, final List<String> items) {
        super(context, R.layout.list_item_spinner_head, items);
        this.headText = headText;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Re-order the given items so that pinned items keep their positions and
     * all other items follow in case-insensitive order
     * 
     * @param items to re-order
     * @param pgActivatedPositions Actually indexes of pinned groups.
     */
    public final void reorderWithPinned(final List<String> items, final List<Integer> pgActivatedPositions) {

        final ArrayList<String> arraylistSortPinned = new ArrayList<String>();

        // An empty list changes nothing, not even the pinned positions.
        if (!items.isEmpty()) {

            // Keeps the caller's list itself, so later changes to it affect containsItem.
            this.pinnedPositions = pgActivatedPositions;

            // Copy taken before removals so pinned indexes still point at the original order.
            final ArrayList<String> arrayListOriginal = new ArrayList<String>(items);

            // add(index) needs pinned positions ascending from 0 with no gaps, since each index
            // must not exceed the entries added so far.
            for (final Integer pgActivatedPositionOriginal : pgActivatedPositions) {
                arraylistSortPinned
                        .add(pgActivatedPositionOriginal, arrayListOriginal.get(pgActivatedPositionOriginal));


                if (!items.isEmpty()) {
                    // Removes the first equal string from the caller's list.
                    items.remove(arrayListOriginal.get(pgActivatedPositionOriginal));
                }
            }

            final Comparator<Object> comparatorBudFnGn = new ItemNameComparator(this);

            // Sorts the caller's list in place; e.g. ["Pin", "b", "A"] with pinned [0] ends as
            // ["Pin", "A", "b"].
            Collections.sort(items, comparatorBudFnGn);
            arraylistSortPinned.addAll(items);
            replaceItems(arraylistSortPinned);

        }
    }

    /**
     * Replace the all the items in this adapter. This is intended to support
     * dynamic lists by starting with an empty list and filling in the values
     * only when they are known.
     */
    public final void replaceItems(final ArrayList<String> items) {
        // Clears first so the adapter ends up holding exactly the given items.
        super.clear();
        super.addAll(items);
    }

    /**
     * Insert a group name into the list. At the end of this operation the
     * pinned items keep their positions and all other items, the new one
     * included, are sorted case-insensitively
     * 
     * @param groupName Group name.
     * @param pgActivatedPositions Actually indexes of pinned groups.
     */
    public final void insertFirst(final String groupName, final ArrayList<Integer> pgActivatedPositions) {
        final ArrayList<String> arrayListSorted = new ArrayList<String>();

        // Empty names and names already present are ignored; the presence check ignores case and
        // pinned entries.
        if (!containsItem(groupName) && !TextUtils.isEmpty(groupName)) {
            arrayListSorted.add(groupName);

            for (int i = 0; i < this.getCount(); i++) {
                // Pinned entries are left out of the sort and put back at their old indexes below.
                if (!pgActivatedPositions.contains(i)) {
                    arrayListSorted.add(this.getItem(i));
                }
            }

            final Comparator<Object> comparatorBudFnGn = new HeadNameComparator(this);

            Collections.sort(arrayListSorted, comparatorBudFnGn);

            for (final Integer pgActivatedPosition : pgActivatedPositions) {
                // Pinned names are read from the adapter before replaceItems, so they keep their
                // old text; e.g. ["P", "b", "d"] with pinned [0] plus "c" gives ["P", "b", "c",
                // "d"].
                arrayListSorted.add(pgActivatedPosition, this.getItem(pgActivatedPosition));
            }

            replaceItems(arrayListSorted);
        }
    }

    /**
     * Get the spinner head view
     */
    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
    	SpinnerHeadHolder holder;
        final View view;
        
        if (convertView == null) {
        	holder = new SpinnerHeadHolder(this);
            view = inflater.inflate(R.layout.list_item_spinner_head, parent, false);
            holder.currentValue = (InlineImageTextView) view.findViewById(R.id.spinner_head_current_value);
            holder.label = (TextView) view.findViewById(R.id.spinner_head_label);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SpinnerHeadHolder) view.getTag();
        }
       

        // The head ignores position and always shows the selection, resetting an out-of-range one
        // to the first item.
        if (selectedPosition >= getCount() || selectedPosition < 0) {
            selectedPosition = 0;
        }

        final String selectedName = getItem(selectedPosition);
        final InlineImageTextView currentValue = holder.currentValue;
        final int resourceCurrentValue = this.enabled
                ? getContext().getResources().getColor(R.color.cascades_spinner_text_color)
                : getContext().getResources().getColor(
                        R.color.cascades_spinner_text_color_disabled);
        final TextView label = holder.label;
        final int resourceLabel = this.enabled ? getContext().getResources().getColor(
                R.color.primaryColor) : getContext().getResources().getColor(
                R.color.primaryBackground);

        currentValue.setText(selectedName);

        label.setText(headText);

        return view;
    }


    public final void selectItem(final String label) {
        // Searches from the end so the last duplicate wins; no match leaves the selection
        // unchanged.
        for (int pos = getCount() - 1; pos >= 0; pos--) {
            if (TextUtils.equals(getItem(pos), label)) {
                selectedPosition = pos;
                break;
            }
        }
    }


    /**
     * @param item Item to search in the list.
     * @return Boolean to indicate if groups containes item.
     */
    public final boolean containsItem(final String item) {

        boolean containsItem = false;

        // Null or empty items never match; matching ignores case and skips pinned positions.
        if (!TextUtils.isEmpty(item)) {
            for (int i = 0; i < this.getCount(); i++) {
                if (!pinnedPositions.contains(i)) {
                    final String itemList = this.getItem(i);

                    if (TextUtils.equals(itemList.toLowerCase(), item.toLowerCase())) {
                        containsItem = true;
                        break;
                    }
                }
            }
        }

        return containsItem;

    }

    /**
     * Get the individual spinner options view
     */
    @Override
    public final View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        SpinnerItemHolder holder;
        final View view;

        if (convertView == null) {
            holder = new SpinnerItemHolder(this);
            view = inflater.inflate(R.layout.list_item_spinner_item, parent, false);
            holder.label = (InlineImageTextView) view.findViewById(R.id.spinner_item_label);
            holder.icon = (ImageView) view.findViewById(R.id.spinner_item_image);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SpinnerItemHolder) view.getTag();
        }

        final String val = getItem(position);

        holder.label.setText(val);


        // INVISIBLE rather than GONE keeps the icon's space so labels stay aligned.
        holder.icon.setVisibility(this.selectedPosition == position ? View.VISIBLE : View.INVISIBLE);

        // The activated state marks the selected row.
        view.setActivated(this.selectedPosition == position ? true : false);

        return view;
    }
}
