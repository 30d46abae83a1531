// Stands for the sticky-grid-headers library's adapter interface: items grouped under headers.
package com.tonicartos.widget.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersBaseAdapter extends ListAdapter {
    int getNumHeaders();

    int getCountForHeader(int header);

    View getHeaderView(int header, View convertView, ViewGroup parent);
}
