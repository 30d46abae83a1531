// Stands for the teltavel libs' list view: a ListView.
package com.teltavel.libs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class TListView extends ListView {
    final boolean wall;

    public TListView(Context context, AttributeSet attrs, boolean wall) {
        super(context, attrs);
        this.wall = wall;
    }
}
