/*
 * Recycler adapter that lists the admin groups from the presence model, filtered by display name.
 * It has one view type, and AdminViewHolder draws its rows. ListChangeMonitor watches the filtered
 * list and calls notifyDataSetChanged only when the list's size differs from lastCount.
 */
package com.melralin.ui.chats;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.melralin.Alaskaki;
import com.melralin.group.Group;
import com.melralin.d.lists.TextFilteredList;
import com.melralin.async.ObservableMonitor;

public final class AdminListAdapter extends SelectableRecyclerAdapter
{
    public AdminClickListener     clickListener;
    public TextFilteredList<Group> adminList;
    public ObservableMonitor       monitor;
    /**
     * Size of the filtered list at the last evaluation by ListChangeMonitor, which writes it back
     * after every check.
     */
    int                           lastCount;

    public AdminListAdapter(Context context, RecyclerView recyclerView)
    {
        super(context, recyclerView);
        this.lastCount = 0;
        // The monitor is built first but started only after adminList is assigned, because its
        // evaluation reads adminList.
        this.monitor = new ListChangeMonitor(this);
        this.adminList = new AdminTextProvider(this, Alaskaki.getPresenceModel()
                                                                        .getAdminList());
        this.monitor.start();
    }

    @Override
    public final Object getItem(int position)
    {
        return adminList.getList().get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // Ids come from Group.hashCode, so two equal groups get the same id.
        return adminList.getList().get(position).hashCode();
    }

    @Override
    public final int getItemCount()
    {
        return adminList.getList().size();
    }

    @Override
    public final ItemDelegate<Group> createItemDelegate(int viewType)
    {
        return new AdminViewHolder(this);
    }

    @Override
    public final int getItemViewType(int position)
    {
        return 0;
    }
}
