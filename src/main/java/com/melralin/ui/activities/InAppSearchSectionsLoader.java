/*
 * Assembles the sectioned search results by pairing each non-empty source list with a section
 * number. Messages are section 1, the timestamp, field and display-name lists are 2, 3 and 4, and
 * the subtitle list is 5 when the feature flag is on. Sections 2 to 5 appear only while the
 * activity's query is non-empty, but message results appear regardless of the query.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.d.lists.ListLoader;
import com.melralin.messaging.SyncTask;
import com.melralin.ui.ListAndValue;

import java.util.ArrayList;
import java.util.List;

final class InAppSearchSectionsLoader extends ListLoader<ListAndValue<SyncTask, Integer>> {
    InAppSearchSectionsLoader(InAppSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override // com.melralin.d.lists.ListLoader
    protected final List<ListAndValue<SyncTask, Integer>> compute() throws ObservableException {
        // Example: query "ann" with 2 messages, no timestamp hits, 1 field hit and 3 display-name
        // hits yields sections 1, 3 and 4 in that order. An empty query with the same lists yields
        // only section 1.
        List<ListAndValue<SyncTask, Integer>> list_synctask = new ArrayList<ListAndValue<SyncTask, Integer>>();
        List<SyncTask> list_synctask_item = this.activity.messagesLoader.getList();
        if (!list_synctask_item.isEmpty()) {
            Integer integer = Integer.valueOf(1);
            ListAndValue<SyncTask, Integer> list_sv = new ListAndValue<SyncTask, Integer>(list_synctask_item, integer);
            list_synctask.add(list_sv);
        }
        // The same local variable is reused for each source list in turn, and the order of these
        // blocks fixes the section order.
        list_synctask_item = this.activity.timestampList.getList();
        if (!list_synctask_item.isEmpty()) {
            String str = this.activity.query;
            if (!TextUtils.isEmpty(str)) {
                Integer integer = Integer.valueOf(2);
                ListAndValue<SyncTask, Integer> list_sv = new ListAndValue<SyncTask, Integer>(list_synctask_item, integer);
                list_synctask.add(list_sv);
            }
        }
        list_synctask_item = this.activity.fieldList.getList();
        if (!list_synctask_item.isEmpty()) {
            String str = this.activity.query;
            if (!TextUtils.isEmpty(str)) {
                Integer integer = Integer.valueOf(3);
                ListAndValue<SyncTask, Integer> list_sv = new ListAndValue<SyncTask, Integer>(list_synctask_item, integer);
                list_synctask.add(list_sv);
            }
        }
        list_synctask_item = this.activity.displayNameList.getList();
        if (!list_synctask_item.isEmpty()) {
            String str = this.activity.query;
            if (!TextUtils.isEmpty(str)) {
                Integer integer = Integer.valueOf(4);
                ListAndValue<SyncTask, Integer> list_sv = new ListAndValue<SyncTask, Integer>(list_synctask_item, integer);
                list_synctask.add(list_sv);
            }
        }
        // The subtitle list is read only when isFeatureEnabled is true; otherwise section 5 never
        // appears.
        boolean is_enabled = Alaskaki.getAdsModel().isFeatureEnabled();
        if (is_enabled) {
            list_synctask_item = this.activity.subtitleList.getList();
            if (!list_synctask_item.isEmpty()) {
                String str = this.activity.query;
                if (!TextUtils.isEmpty(str)) {
                    Integer integer = Integer.valueOf(5);
                    ListAndValue<SyncTask, Integer> list_sv = new ListAndValue<SyncTask, Integer>(list_synctask_item, integer);
                    list_synctask.add(list_sv);
                }
            }
        }
        // InAppSearchEmptyViewTask treats an empty returned list as no results and shows the
        // no-results view.
        return list_synctask;
    }

    final InAppSearchActivity activity;
}
