package com.melralin.paging;

import com.melralin.util.ObservableValue;

import org.json.JSONArray;

/**
 * Pages through a JSON array result: the items read so far, the offset of the next page, whether
 * the last page has been read, and whether the items are stale and must be read again from the
 * start.
 */
public final class JsonArrayPager {
    public final ObservableValue<JSONArray> items = new ObservableValue<JSONArray>(new JSONArray());
    public int offset = 0;
    public boolean complete = false;
    public boolean dirty = false;
}
