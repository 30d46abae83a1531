/*
 * Creates grid contact cells from the same layout the grid adapter uses, inflated with the
 * fragment's context and not attached to the parent.
 */
package com.melralin.ui.appdetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melralin.R;
import com.melralin.ui.AvatarView;
import com.melralin.ui.ViewFactory;

final class GridViewFactory
    implements ViewFactory {
    final ContactsFragment fragment;

    GridViewFactory(ContactsFragment contactsfragment) {
        fragment = contactsfragment;
    }

    @Override
    public final View createView(ViewGroup viewgroup) {
        View view = LayoutInflater.from(fragment.context).inflate(R.layout.list_item_contact_grid, viewgroup, false);
        ((AvatarView)view.findViewById(R.id.contact_avatar)).setContent(R.drawable.default_avatar);
        return view;
    }
}
