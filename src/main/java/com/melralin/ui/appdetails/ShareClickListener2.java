/*
 * Click handler for the sticker_club link. It opens the store collection view with the fragment's
 * context, the item's name and its first collection.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.services.ServiceUtils;

final class ShareClickListener2 implements View.OnClickListener {
	final AppDetailsLoadListener detailsListener;

	ShareClickListener2(AppDetailsLoadListener detailsListener) {
		this.detailsListener = detailsListener;
	}

	@Override
	public void onClick(View v) {
		ServiceUtils.openStoreCollection(detailsListener.fragment.context, detailsListener.fragment.appInfo.name, detailsListener.fragment.appInfo.getFirstCollection());
	}
}
