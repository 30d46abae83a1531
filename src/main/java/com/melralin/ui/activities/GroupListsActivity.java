/*
 * Shows a group's lists in a grid and opens NewListActivity from either the add button or the
 * menu. A long press on a list that reports it can be deleted offers a delete action, which sends
 * a list-remove request for the URI stored when the menu was built. On create it sends a
 * clear-splat request for the group's lists; between resume and pause the toolbar's header
 * refresher runs and a time-in-lists metric is timed. onDestroy releases the toolbar and adapter.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.bali.ui.main.base.GroupActivity;
import com.melralin.bali.ui.main.groups.GroupsMainToolbar;
import com.melralin.group.ClearSplatType;
import com.melralin.group.GroupList;
import com.melralin.group.GroupRepository;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.telemetry.MetricName;
import com.melralin.util.TriState;

public class GroupListsActivity extends GroupActivity
{
    protected GroupRepository apiService;
    GroupListsAdapter listsAdapter;
    GridView listsGrid;
    View emptyView;
    private GroupsMainToolbar toolbar;
    private String selectedListUri;

    public GroupListsActivity()
    {
        // Hands MainActivity.class to the base class.
        super(MainActivity.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.group_lists_menu_add:
                AppLog.logGesture("Group Add List Clicked", GroupPictureActivity.class);
                startNewListActivity(GroupListsActivity.this, groupUri);
                break;

            default:
                break;
        }

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.group_lists_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        apiService = Alaskaki.getPresenceModel();

        setContentView(R.layout.activity_group_lists);

        toolbar = (GroupsMainToolbar) findViewById(R.id.main_toolbar);

        setupToolbar(toolbar, "");
        // The toolbar is bound to this group's URI after the base setup.
        toolbar.setup(this.groupUri);

        View addListButton = findViewById(R.id.add_list_button);

        addListButton.setOnClickListener(new GroupListsAddClickListener(this));

        listsGrid = (GridView) findViewById(R.id.lists_grid);
        emptyView = findViewById(R.id.lists_empty_layout);

        listsGrid.setOnItemClickListener(new GroupListsItemClickListener(this));

        listsAdapter = new GroupListsAdapter(this);
        listsGrid.setAdapter(listsAdapter);
        registerForContextMenu(listsGrid);

        ((GroupService) apiService).send(GroupsSupport.clearSplat(groupUri, ClearSplatType.Lists));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        AppLog.logGesture("ListGridview onItemLongClick", GroupListsActivity.class);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        final GroupList list = (GroupList) listsAdapter.getItem(info.position);
        // Only lists whose canDelete is TriState.YES get a menu; for any other list nothing is
        // added and super is not called.
        if (list != null && list.canDelete == TriState.YES)
        {
            // Stored for onContextItemSelected, which removes whichever list was long-pressed
            // last.
            selectedListUri = list.uri;
            menu.setHeaderTitle(list.name);
            menu.add(0, R.id.context_menu_item_groups_list_delete, 0, R.string.delete);

            super.onCreateContextMenu(menu, v, menuInfo);
        }
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.context_menu_item_groups_list_delete:
                ((GroupService) apiService).send(GroupsSupport.listRemove(selectedListUri));
                break;

            default:
                break;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    protected void onPause()
    {
        // Pause undoes onResume in reverse order: the timer stops first, then the header
        // refresher.
        Alaskaki.getEventTracker().stopActivityTimer(MetricName.TimeInGroupLists);

        this.toolbar.headerRefresher.stop();

        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        this.toolbar.headerRefresher.start();

        Alaskaki.getEventTracker().startActivityTimer(MetricName.TimeInGroupLists);
    }

    @Override
    protected void onDestroy()
    {
        // The toolbar is released and cleared before the adapter is disposed; the adapter is
        // assumed non-null here.
        if (this.toolbar != null)
        {
            this.toolbar.release();
            this.toolbar = null;
        }

        this.listsAdapter.dispose();
        this.listsAdapter = null;

        this.listsGrid = null;

        super.onDestroy();
    }

    /**
     * Static so that other activities can open the new-list screen for a given group.
     */
    public static void startNewListActivity(final Activity caller, final String groupUri)
    {
        Intent intent;

        intent = new Intent(caller, NewListActivity.class);
        intent.putExtra("groupUri", groupUri);
        caller.startActivity(intent);
    }
}
