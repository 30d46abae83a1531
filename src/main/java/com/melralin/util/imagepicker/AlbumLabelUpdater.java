/*
 * Shows or hides an album tile's selected-count label from the album head item's selectedCount;
 * the adapter posts it to the main looper while binding album tiles.
 */
package com.melralin.util.imagepicker;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.R;

final class AlbumLabelUpdater implements Runnable
{
    final ImagePickerAdapter adapter;
    final PickerItem item;
    final ViewHolder holder;

    AlbumLabelUpdater(ImagePickerAdapter adapter, PickerItem item, ViewHolder holder)
    {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    public final void run()
    {
        // Zero hides the label with INVISIBLE, which keeps its layout space so the tile does not
        // shift.
        if(item.selectedCount > 0)
        {
            holder.selectedText.setText(Alaskaki.getInstance().getString(R.string.select_pictures_in_album, Integer.valueOf(item.selectedCount)));
            holder.selectedText.setVisibility(View.VISIBLE);
        }
        else
            holder.selectedText.setVisibility(View.INVISIBLE);
    }

}
