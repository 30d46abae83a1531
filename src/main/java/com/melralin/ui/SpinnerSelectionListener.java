/*
 * Keeps a HeadedSpinnerAdapter's selectedPosition in step with the spinner and passes each pick to
 * an optional ItemPickListener. The adapter draws its head and rows from selectedPosition, so
 * every change is followed by notifyDataSetChanged.
 */
package com.melralin.ui;

import android.view.View;
import android.widget.AdapterView;

/*
 * Pick selected item listener
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    private final ItemPickListener listener;
    private final HeadedSpinnerAdapter adapter;

    public SpinnerSelectionListener(HeadedSpinnerAdapter adapter, ItemPickListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public final void onItemSelected(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        /* keep the selected position to update the UI */
        adapter.previousPosition = adapter.selectedPosition;
        adapter.selectedPosition = position;
        // After this, getView shows the new name and getDropDownView moves the icon and activated
        // state to the new row.
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onItemPicked(position);
        }

    }

    @Override
    public final void onNothingSelected(final AdapterView<?> parent) {
        // Falls back to 0, the same fallback getView uses for an out-of-range position;
        // previousPosition is left unchanged.
        adapter.selectedPosition = 0;
        adapter.notifyDataSetChanged();
    }

}
