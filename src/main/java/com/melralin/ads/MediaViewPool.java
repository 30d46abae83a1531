/*
 * Hands out at most three pooled mediaView objects, each tied to an ad id. A request for an id
 * already held returns that entry's object. Below three entries a new PoolEntry is created and
 * appended. At three or more, the first entry whose object reports isShown() false is reassigned
 * to the new id and moved to the end. Because new and reassigned entries both go to the end, the
 * scan finds the least recently assigned idle entry. When every object is shown, null is returned.
 */
package com.melralin.ads;

import android.content.Context;

import com.melralin.AppLog;
import com.melralin.util.StringUtils;

import java.util.ArrayList;

public final class MediaViewPool {
    public Context context;
    public ArrayList<PoolEntry> entries;

    public MediaViewPool(Context context) {
        this.context = context;
        entries = new ArrayList<>();
    }

    public final com.facebook.ads.r obtainMediaView(String adId) {
        for (PoolEntry entry : this.entries) {
            // A null adId never matches an entry, so null requests always take a new or reassigned
            // object.
            if (entry.adId != null && entry.adId.equals(adId)) {
                AppLog.logDebug("AdMediaViewPool: Found a MediaView  for adId=%s", StringUtils
                        .nullToEmpty(adId));
                return entry.mediaView;
            }
        }
        if (this.entries.size() >= 3) {
            PoolEntry oldestViewThatIsNotBeingUsed = null;
            for (int i = 0; i < this.entries.size(); i++) {
                PoolEntry x = this.entries.get(i);
                if (!x.mediaView.isShown()) {
                    oldestViewThatIsNotBeingUsed = x;
                    AppLog.logDebug("AdMediaViewPool: Re-use oldest MediaView at index %d (was" +
                                    " adId=%s)", Integer.valueOf(i),
                            StringUtils.nullToEmpty(oldestViewThatIsNotBeingUsed.adId));
                    oldestViewThatIsNotBeingUsed.adId = adId;
                    break;
                }
            }
            if (oldestViewThatIsNotBeingUsed == null) {
                AppLog.logWarning("AdMediaViewPool: Cannot allocate MediaView");
                return null;
            }
            this.entries.remove(oldestViewThatIsNotBeingUsed);
            this.entries.add(oldestViewThatIsNotBeingUsed);
            return oldestViewThatIsNotBeingUsed.mediaView;
        } else {
            PoolEntry newEntry = new PoolEntry(this, this.context);
            newEntry.adId = adId;
            this.entries.add(newEntry);
            AppLog.logDebug("AdMediaViewPool: Create a new  MediaView. MediaView pool size is" +
                    "  %d", Integer.valueOf(this.entries.size()));
            return newEntry.mediaView;
        }
    }
}
