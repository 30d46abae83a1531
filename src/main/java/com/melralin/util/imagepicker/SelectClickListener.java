/*
 * Routes a checkbox tap to the adapter's toggleSelection for one item and mirrors the result on
 * the tile.
 */
package com.melralin.util.imagepicker;

import android.view.View;

final class SelectClickListener implements View.OnClickListener
{
    final ImagePickerAdapter adapter;
    final PickerItem item;
    final ViewHolder holder;

    SelectClickListener(ImagePickerAdapter adapter, PickerItem item, ViewHolder holder)
    {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    public final void onClick(View v)
    {
        boolean changed = adapter.toggleSelection(item);
        // A refused selection or a deselection returns false, so the tile then shows unchecked.
        holder.background.setVisibility(changed? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(changed);
    }
}
