/*
 * RecyclerView adapter over a name-filtered contact list. The constructor creates the refresh
 * monitor and the ContactSource, then starts the monitor, which calls notifyDataSetChanged when
 * the contact count changes. Every row uses view type 0 and a CoworkerViewHolder.
 */
package com.melralin.ui.chats;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableMonitor;
import com.melralin.d.lists.TextFilteredList;
import com.melralin.iceberg.ContactRef;

public final class CoworkerAdapter extends SelectableRecyclerAdapter {
    public TextFilteredList<ContactRef> contacts;
    public OnContactSelectedListener listener;
    /**
     * Count recorded by the last AdapterRefreshTask run. It starts at 0, so the first non-empty
     * list triggers a refresh.
     */
    int lastCount = 0;

    public ObservableMonitor refreshTask;

    @Override
    public final Object getItem(int position) {
        return contacts.getList().get(position);
    }

    public CoworkerAdapter(Context context, RecyclerView groupListView) {
        super(context, groupListView);
        refreshTask = new AdapterRefreshTask(this);
        contacts = new ContactSource(this, Alaskaki.getAdsModel().getContactsList(true));
        refreshTask.start();
    }

    @Override
    public final long getItemId(int position) {
        // Ids come from each ContactRef's hashCode.
        return contacts.getList().get(position).hashCode();
    }

    @Override
    public final int getItemCount() {
        return contacts.getList().size();
    }

    @Override
    public final ItemDelegate<ContactRef> createItemDelegate(int viewType) {
        return new CoworkerViewHolder(this);
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }
}
