/*
 * One page of activity entries plus the token for the next page.
 */
package com.melralin.messaging;

import com.melralin.model.ActivityEntry;

import java.util.List;

public final class ItemsResponse {
    public List<ActivityEntry> items;
    public String nextPageToken;
}
