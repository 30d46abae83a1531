/*
 * Positive toolbar button handler that returns the selection. Each selected item's path goes into
 * the all_path array unless the item is a video, and the activity then finishes with RESULT_OK.
 */
package com.melralin.util.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.melralin.AppLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ShareClickListener implements View.OnClickListener
{
	final ImagePickerActivity activity;
	
	ShareClickListener(ImagePickerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		List items = (List)this.activity.adapter.selectedItems.getValue();
		String videoPath = null;
		ArrayList imagePaths = new ArrayList();
		Iterator itemIterator = items.iterator();
		while(true)
		{
			if(itemIterator.hasNext())
			{
				PickerItem item = (PickerItem)itemIterator.next();
				// Only one video path is kept; when several videos are selected, the last one
				// iterated wins.
				if(item.isVideo())
				{
					videoPath = item.path;
					AppLog.logInfo("Found a video to share");
					continue;
				}
				imagePaths.add(item.path);
				AppLog.logInfo("Found a image to share");
				continue;
			}
			String[] paths = (String[])imagePaths.toArray(new String[imagePaths.size()]);
			Intent data = (new Intent()).putExtra("all_path", paths);
			// all_path is always present, possibly as an empty array; video_path is added only
			// when a video with a non-empty path was selected.
			if(!TextUtils.isEmpty(videoPath))
			{
				AppLog.logInfo("Added image paths to the intent");
				data.putExtra("video_path", videoPath);
			}
			this.activity.setResult(Activity.RESULT_OK, data);
			this.activity.finish();
			return;
		}
	}
}
