/*
 * List adapter for the selector's drop-down of users. It reads the selector's users and
 * selectedItem on every call, so the rows follow whatever type and user selectedItem holds at that
 * moment. getUserAt filters the users, and getCount sizes the list to match. getView builds a new
 * BrirotoUserSelectorItem for every row, colours it with BrirotoUiUtils and shows it expanded.
 */
package com.melralin.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.melralin.util.briroto.BrirotoUiUtils;

import java.util.Iterator;
import java.util.LinkedList;

final class BrirotoUserAdapter extends BaseAdapter implements ListAdapter {
    final BrirotoUserSelector selector;

    BrirotoUserAdapter(BrirotoUserSelector selector, byte b0) {
        this(selector);
    }

    @Override
    public final Object getItem(int position) {
        return this.getUserAt(position);
    }

    @Override
    public final int getCount() {
        // Type 0 counts every user. Any other type counts one fewer, which matches getUserAt's
        // type-1 filter when the selected user appears exactly once in the list.
        return this.selector.selectedItem.getType() == 0 ? this.selector.users.size() : this.selector.users.size() - 1;
    }

    /**
     * Rebuilds the filtered list on every call, so each lookup walks all users. getView calls this
     * three times per row.
     */
    public final com.briroto.android.a.al getUserAt(int position) {
        LinkedList users = new LinkedList();
        Iterator iterator = this.selector.users.iterator();

        while (true) {
            while (iterator.hasNext()) {
                com.briroto.android.a.al user = (com.briroto.android.a.al) iterator.next();
                // A user is kept when the type is 0, or when the type is 1 and the user is not
                // selectedItem's user. Example: with users [A, B, C, D], type 1 and B selected,
                // the list is [A, C, D], so position 2 returns D.
                if (this.selector.selectedItem.getType() != 0 && (this.selector.selectedItem.getType() != 1 || this.selector.selectedItem.getUser() == user)) {
                    continue;
                }

                users.add(user);
            }

            return (com.briroto.android.a.al) users.get(position);
        }
    }

    @Override
    public final long getItemId(int position) {
        // Row ids are plain positions, so an id changes whenever the filter shifts a row.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BrirotoUserSelectorItem item = new BrirotoUserSelectorItem(this.selector.context);
        com.briroto.android.a.al user = this.getUserAt(position);
        String name = BrirotoUiUtils.findNameFor(user, this.selector.contacts);
        item.setColor(BrirotoUiUtils.getDirection(this.getUserAt(position), name, this.selector.group));
        item.setUser(this.getUserAt(position), name);
        item.setExpanded(true);
        return item;
    }


    private BrirotoUserAdapter(BrirotoUserSelector selector) {
        super();
        this.selector = selector;
    }
}
