/*
 * Opens FeedsLikesContactDetailActivity for one row, passing the user URIs of all its likers as a
 * string array under bbm.com.feedLikeUserList.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melralin.model.UpdateMarker;

import java.util.ArrayList;
import java.util.LinkedHashMap;

final class OpenLikersClickListener implements View.OnClickListener {
    final LikedFeedItemDelegate delegate;
	final int position;
    OpenLikersClickListener(LikedFeedItemDelegate delegate, int position) {
        this.delegate = delegate;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
		Intent intent = new Intent(delegate.adapter.activity, FeedsLikesContactDetailActivity.class);
		final ArrayList<String> userUris = new ArrayList<String>();
        // The row's markers are read when the row is clicked, so the list matches the map as it is
        // now. All markers are included, not only the four whose avatars are shown.
        for (final UpdateMarker marker : ((LinkedHashMap<String, ArrayList<UpdateMarker>>) delegate.adapter.activity.likesComputed.get2()).get(delegate.adapter.activity.keys.get(position))) {
            if (!TextUtils.isEmpty(marker.userUri)) {
                userUris.add(marker.userUri);
            }
        }
		// If no marker has a non-empty URI, the detail activity is not started.
		if (!userUris.isEmpty()) {
		    final Bundle bundle = new Bundle();
		    bundle.putStringArray("bbm.com.feedLikeUserList", userUris.toArray(new String[userUris.size()]));
		    intent.putExtras(bundle);
		    delegate.adapter.activity.startActivity(intent);
		}
    }
}
