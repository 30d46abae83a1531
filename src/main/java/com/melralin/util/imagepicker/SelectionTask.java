/*
 * ObservableMonitor that runs between the activity's onResume and onPause. Each evaluate copies
 * the adapter's selection count into selectedCount, treating a null selectedItems as zero, and
 * redraws the toolbar through updateUi using the adapter's current inAlbumMode.
 */
package com.melralin.util.imagepicker;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

import java.util.List;

final class SelectionTask extends ObservableMonitor
{
	final ImagePickerActivity activity;
	
	SelectionTask(ImagePickerActivity activity) {
		super((byte)0);
		this.activity = activity;
	}
	
	@Override
	protected final void evaluate() throws ObservableException
	{
		if(this.activity.adapter.selectedItems != null)
		{
			List selections = (List)this.activity.adapter.selectedItems.getValue();
			this.activity.selectedCount = selections.size();
		}
		else
		{
			this.activity.selectedCount = 0;
		}
		boolean inAlbumMode = this.activity.adapter.inAlbumMode.getValue();
		this.activity.updateUi(inAlbumMode);
	}
}
