/*
 * Shows the group icons from the group_icons array resource in a grid. Taps on the grid are handed
 * to GroupIconItemClickListener.
 */
package com.melralin.ui.activities;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;
import com.melralin.R;
import com.melralin.bali.ui.main.base.ChildActivity;

/**
 * Picks one of the built-in group icons; it comes back with result code 200 and the icon in
 * "group_icon_resource_id" and "group_icon_position".
 */
public class GroupsIconActivity extends ChildActivity {

    public GroupsIconActivity() {
        super(MainActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups_icon);
        // The toolbar title is left empty.
        setupToolbar((Toolbar) findViewById(R.id.main_toolbar), "");
        // Only the number of icons is needed here, so the TypedArray is recycled right after its
        // length is read and only the count is passed to the adapter.
        TypedArray icons = getResources().obtainTypedArray(R.array.group_icons);
        int count = icons.length();
        icons.recycle();
        GridView grid = (GridView) findViewById(R.id.groups_icon_grid);
        grid.setAdapter(new GroupIconAdapter(this, this, count));
        grid.setOnItemClickListener(new GroupIconItemClickListener(this));
    }
}
