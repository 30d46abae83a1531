package com.melralin.ui;

import android.content.Context;

/**
 * The headed spinner adapter under the name the list item screen uses: its head shows the label
 * until an item is chosen (see HeadedSpinnerAdapter).
 */
public class LabeledSpinnerAdapter extends HeadedSpinnerAdapter {

    public LabeledSpinnerAdapter(final Context context, final String label) {
        super(context, label);
    }
}
