/*
 * Abstract list screen for blocked entries. onCreateView builds the list around a
 * BlockedItemsAdapter fed by the subclass's createLoader, and wires a ContextualMenuHandler for
 * multi-select. Subclasses supply the loader, the key of an entry, how an entry is resolved and
 * what happens once all entries are ready. BlockedItemsLoadTask reads items, collects ready
 * entries in matchingItems and then calls onItemsLoaded. The action mode is finished on pause and
 * on detach, and the handler is released on detach.
 */
package com.melralin.ui.appdetails;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.ui.ContextualMenuHandler;
import com.melralin.ui.SelectionHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class BlockedItemsFragment<T, K> extends Fragment implements SelectionHandler<T> {
    protected ListView listView;
    /**
     * Scratch list owned by BlockedItemsLoadTask. It is cleared at the start of each check and
     * again right after onItemsLoaded, so a subclass must copy it if it keeps the entries.
     */
    protected ArrayList<T> matchingItems = new ArrayList<T>();
    /**
     * Created together with the fragment, so it exists before any view; nothing in this class
     * starts it.
     */
    protected ConditionMonitor loadTask = new BlockedItemsLoadTask(this);
    protected ContextualMenuHandler<T> actionModeHelper;
    /**
     * Entries to be checked; it is left null here, and the load task treats null or empty as
     * nothing to load.
     */
    protected ArrayList<T> items;

    abstract ObservableValue<List<T>> createLoader();

    abstract K getKey(T entry);

    abstract Object resolveItem(T entry) throws ObservableException;

    abstract void onItemsLoaded(List<T> items);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_blocked_contacts, container, false);
        final BlockedItemsAdapter baseAdapter = new BlockedItemsAdapter(this, getActivity(), createLoader());
        final ListView list = (ListView) rootView.findViewById(R.id.blocked_items_list);
        final View footerView = new View(getActivity());
        // The empty footer is added before setAdapter, which older ListView versions require for
        // footers.
        list.addFooterView(footerView);
        list.setAdapter(baseAdapter);
        list.setEmptyView(rootView.findViewById(R.id.empty_layout));
        AppLog.logLifecycle("onCreateView", BlockedItemsFragment.class);
        listView = list;
        // Built after listView is assigned because the handler takes the list. populateMenu and
        // deselect guard against it still being null, while onPause and onDetach use it directly.
        actionModeHelper = new ContextualMenuHandler<T>(getActivity(), this, listView, R.id.main_toolbar);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLog.logLifecycle("onActivityCreated", BlockedItemsFragment.class);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends any open selection mode whenever the fragment is paused.
        actionModeHelper.finishActionMode();
    }

    @Override
    public void onDetach() {
        // The mode is finished before release, so the handler is never released with an action
        // mode still open.
        actionModeHelper.finishActionMode();
        actionModeHelper.release();
        super.onDetach();
    }

    @Override
    final public void populateMenu(ActionMode mode, Menu menu, ArrayList<T> selected) {
        // The menu is cleared first, so every call starts from an empty menu, including the early
        // return when there is no mode or no handler.
        menu.clear();
        if (mode == null || actionModeHelper == null) {
            /* We don't handle this use case */
            return;
        }
        mode.getMenuInflater().inflate(R.menu.blocked_contacts_select_more, menu);
        // The handler is given 1 for an empty selection and 2 for one or more selected items.
        if (selected.size() <= 0) {
            actionModeHelper.selectItem(1);
        } else {
            actionModeHelper.selectItem(2);
        }
    }

    @Override
    public final void deselect(T item) {
        // Any deselection ends the whole action mode rather than removing a single item.
        if (actionModeHelper != null) {
            actionModeHelper.finishActionMode();
        }
    }
}
