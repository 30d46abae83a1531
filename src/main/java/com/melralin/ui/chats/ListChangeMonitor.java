package com.melralin.ui.chats;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

// Notifies the adapter whenever the number of admins changes
final class ListChangeMonitor extends ObservableMonitor
{
    final AdminListAdapter adapter;

    ListChangeMonitor(AdminListAdapter adapter)
    {
        super((byte) 0);
        this.adapter = adapter;
    }

    @Override
    protected final void evaluate() throws ObservableException
    {
        // Only a change in count calls adapter.notifyDataSetChanged(). Edits that keep the same count do not.
        // lastCount always takes the new size.
        int size = adapter.adminList.size2();

        if (size != adapter.lastCount)
        {
            adapter.notifyDataSetChanged();
        }
        adapter.lastCount = size;
    }
}
