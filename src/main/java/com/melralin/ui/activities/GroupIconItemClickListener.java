/*
 * Handles a pick in the group icon grid. It puts the chosen drawable's resource id and its
 * position into the activity's launching intent, returns that intent with result code 200 and
 * closes the picker.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.AdapterView;

import com.melralin.R;

final class GroupIconItemClickListener extends Object implements AdapterView.OnItemClickListener {
    GroupIconItemClickListener(GroupsIconActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView$OnItemClickListener
    public final void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
        Intent intent = activity.getIntent();

        TypedArray ta = activity.getResources().obtainTypedArray(R.array.group_icons);
        int resid = ta.getResourceId(position, 0);
        intent.putExtra("group_icon_resource_id", resid);
        intent.putExtra("group_icon_position", position);
        ta.recycle();
        // The caller must check for result code 200 rather than the standard RESULT_OK.
        activity.setResult(200, intent);
        activity.finish();
    }

    final GroupsIconActivity activity;
}
