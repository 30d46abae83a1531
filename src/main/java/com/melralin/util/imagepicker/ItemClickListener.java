/*
 * Handles grid taps in two modes. While no album is open (visibleItems is null), a tap opens the
 * album at that position and sets inAlbumMode, which SelectionTask passes to the toolbar;
 * otherwise the tapped item's selection is toggled.
 */
package com.melralin.util.imagepicker;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class ItemClickListener implements AdapterView.OnItemClickListener
{
	final ImagePickerActivity activity;
	
	ItemClickListener(ImagePickerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> list, View view, int position, long id)
	{
		ImagePickerAdapter adapter = this.activity.adapter;
		if(adapter.visibleItems == null)
		{
			String albumKey = adapter.albumKeys.get(position);
			adapter.visibleItems = adapter.albums.get(albumKey);
			adapter.notifyDataSetChanged();
			adapter.inAlbumMode.setValue(true);
		}
		else
		{
			PickerItem item = adapter.getItemAt(position);
			if(item != null)
			{
				ViewHolder holder = (ViewHolder)view.getTag();
				if(holder != null && holder.checkBox != null)
				{
					// The toggled state is written straight to the item and to the tapped row's
					// views, without notifyDataSetChanged.
					boolean isSelected = adapter.toggleSelection(item);
					item.selected = isSelected;
					holder.checkBox.setChecked(isSelected);
					holder.background.setVisibility(isSelected ? View.VISIBLE : View.GONE);
				}
			}
		}
	}
}
