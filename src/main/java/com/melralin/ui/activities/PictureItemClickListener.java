/*
 * Opens the comments screen for a tapped grid picture, passing the group URI and picture URI as
 * intent extras.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class PictureItemClickListener implements AdapterView.OnItemClickListener {
    final GroupPictureActivity activity;

    PictureItemClickListener(GroupPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        PictureItem item = (PictureItem) adapterView.getItemAtPosition(position);
        // Null items or items without a picture, such as cells that hold no PictureItem, are
        // ignored.
        if (item != null && item.picture != null) {
            String uri = item.picture.uri;
            Intent intent = new Intent(this.activity, GroupPictureCommentsActivity.class);
            intent.putExtra("groupUri", this.activity.groupUri);
            intent.putExtra("pictureUri", uri);
            this.activity.startActivity(intent);
        }
    }
}
