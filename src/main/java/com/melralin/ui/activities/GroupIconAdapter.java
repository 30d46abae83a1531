/*
 * Adapter for the group icon picker that shows one icon per position, taken from the group_icons
 * typed-array resource. It reports the fixed count given at construction and fills each row by
 * loading the drawable at the same index.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melralin.R;

public final class GroupIconAdapter extends BaseAdapter{

    public GroupIconAdapter(GroupsIconActivity activity, Context context, int item_count) {
        super();
        this.activity = activity;
        this.count = item_count;
        // The inflater comes from the context's "layout_inflater" system service and is cast to
        // LayoutInflater.
        Object objSysSvr = context.getSystemService("layout_inflater");
        LayoutInflater layoutiflater = (LayoutInflater)objSysSvr;
        this.inflater = layoutiflater;
    }

    @Override // android.widget.Adapter
    public final View getView(int ipos, View view, ViewGroup parent) {
        // A convert view passed in by the list is reused, so a new row is inflated only when none
        // is supplied.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_group_icon, null);
        }
        ImageView imageview = (ImageView)view.findViewById(R.id.group_icon);
        TypedArray ta = activity.getResources().obtainTypedArray(R.array.group_icons);
        // The position indexes the typed array directly; an entry that is not a resource reference
        // gives the default id 0.
        int resid = ta.getResourceId(ipos, 0);
        Drawable drawable = activity.getResources().getDrawable(resid);
        imageview.setImageDrawable(drawable);
        // recycle hands the TypedArray back to the system, so it must come after the last read
        // from ta.
        ta.recycle();
        return view;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.count;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int pos) {
        return null;
    }

    @Override // android.widget.Adapter
    public final long getItemId(int pos) {
        return 0L;
    }

    final GroupsIconActivity activity;
    private final int count;
    private final LayoutInflater inflater;
}
