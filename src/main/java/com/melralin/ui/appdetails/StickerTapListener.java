/*
 * Opens sticker pack details on a confirmed single tap. If the holder has an item with a non-empty
 * ID, it starts StickerDetailsActivity for a result with request code 0, passing the pack ID,
 * purchase flag, grid position and Store source, then marks the item cleared.
 */
package com.melralin.ui.appdetails;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.melralin.telemetry.StickerViewSource;
import com.melralin.ui.activities.StickerDetailsActivity;

final class StickerTapListener extends GestureDetector.SimpleOnGestureListener {
	final StickerPackViewHolder holder;

	StickerTapListener(StickerPackViewHolder holder) {
		this.holder = holder;
	}
	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		if(this.holder.app != null) {
			String id = this.holder.app.getItemId();
			if(id.length() > 0) {
				Intent intent = new Intent(holder.owner.getActivity(), StickerDetailsActivity.class);
				intent.putExtra("pack_id", id);
				intent.putExtra("updateAfterPurchase", this.holder.owner.updateAfterPurchase);
				intent.putExtra("storeGridLocation", this.holder.position);
				intent.putExtra("viewSource", StickerViewSource.Store);
				this.holder.owner.startActivityForResult(intent, 0);
				this.holder.app.markCleared();
			}
		}

		// The tap is consumed even when nothing is opened.
		return true;
	}
}
