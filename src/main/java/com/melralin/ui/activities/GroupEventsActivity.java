/*
 * Lists a group's calendar events and lets the user add or delete them. onCreate sets up the group
 * toolbar, a GroupEventsLoader and a GroupEventsAdapter on the list, and wires the add button and
 * item clicks. It also sends a calendar clear-splat request for the group. Long-pressing an event
 * whose status is YES offers delete; the event's uri waits in selectedEventUri until the menu item
 * arrives, and then a remove request is sent. While the activity is resumed, a time-in-events
 * timer runs, this group's events notification key is ignored, and the header refresher and
 * adapter monitors are active.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.telemetry.MetricName;
import com.melralin.bali.ui.main.base.GroupActivity;
import com.melralin.bali.ui.main.groups.GroupsMainToolbar;
import com.melralin.d.lists.ListLoader;
import com.melralin.group.CalendarEvent2;
import com.melralin.group.ClearSplatType;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.util.GroupHelper;
import com.melralin.util.TriState;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupEventsActivity extends GroupActivity {
    public GroupEventsActivity() {
        super(MainActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = this;

        setContentView(R.layout.activity_group_events);

        this.mainToolbar = (GroupsMainToolbar) findViewById(R.id.main_toolbar);
        setupToolbar(mainToolbar, "");
        mainToolbar.setup(groupUri);

        // The loader is built with this activity and kept in the package-private eventsSource
        // field.
        this.eventsSource = new GroupEventsLoader(this);

        this.eventsList = (ListView) findViewById(R.id.events_list);
        emptyLayout = findViewById(R.id.events_empty_layout);
        // Registering the list makes long presses call onCreateContextMenu below.
        registerForContextMenu(eventsList);
        final View addButton = findViewById(R.id.add_event_button);
        addButton.setOnClickListener(new AddEventClickListener(this));
        eventsAdapter = new GroupEventsAdapter(this);

        eventsList.setAdapter(eventsAdapter);
        eventsList.setOnItemClickListener(new EventItemClickListener(this));

        ((GroupService) Alaskaki.getPresenceModel()).send(GroupsSupport.clearSplat(groupUri, ClearSplatType.Calendar));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AppLog.logGesture("EventListView onItemLongClick", GroupListsActivity.class);
        final AdapterView.AdapterContextMenuInfo menuContextInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;

        final CalendarEvent2 item = (CalendarEvent2) eventsAdapter.getItem(menuContextInfo.position);

        // Events without status YES get no menu items, and the super call is skipped for them.
        if (item != null && item.status == TriState.YES) {
            // Kept in a field because onContextItemSelected reads the uri from here rather than
            // from the menu info.
            selectedEventUri = item.uri;
            menu.setHeaderTitle(item.subject);
            menu.add(0, R.id.context_menu_item_groups_list_delete, 0, R.string.delete);
            super.onCreateContextMenu(menu, v, menuInfo);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case R.id.context_menu_item_groups_list_delete:
                // The remove request carries a one-entry list holding only the uri. It is sent for
                // this group under "groupCalendarAppointment", the same type used when events are
                // saved.
                final JSONObject jo = new JSONObject();
                final List<JSONObject> entryOptions = new LinkedList<JSONObject>();
                try {
                    jo.put("uri", selectedEventUri);
                    entryOptions.add(jo);
                    ((GroupService) Alaskaki.getPresenceModel())
                            .send(GroupsSupport.remove(entryOptions, "groupCalendarAppointment").withId(groupUri));
                }
                catch (JSONException e) {
                    // A JSON failure is only logged. The put comes before send, so no request goes
                    // out.
                    AppLog.logError(e);
                }
                break;
        }
        // super is called for every item, including after a delete.
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each start here is paired with a stop in onPause, so time is counted only while the list
        // is visible.
        Alaskaki.getEventTracker().startActivityTimer(MetricName.TimeInGroupEvents);
        // Notifications matching this group's events key are ignored while the list is shown, and
        // onPause resets the key to null.
        Alaskaki.getNotificationManager().setIgnoredNotificationKey(
                GroupHelper.getGroupIgnoreNotificationKey(groupUri, "groupEvents"));
        mainToolbar.headerRefresher.start();
        eventsAdapter.resume(); // starts the row monitors
    }

    @Override
    public void onPause() {
        super.onPause();
        mainToolbar.headerRefresher.stop();
        eventsAdapter.pause(); // stops the row monitors
        Alaskaki.getNotificationManager().setIgnoredNotificationKey((String) null);
        Alaskaki.getEventTracker().stopActivityTimer(MetricName.TimeInGroupEvents);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventsAdapter.pause(); // stops the row monitors

        if (null != mainToolbar) {
            mainToolbar.release();
            mainToolbar = null;
        }

        // Child views and the item click listener are removed, so the list no longer holds the
        // listener built with this activity.
        eventsList.removeAllViewsInLayout();
        eventsList.setOnItemClickListener(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.group_event_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.group_event_menu_add_event:
                AppLog.logGesture("Group Add Event Clicked", GroupEventsActivity.class);
                startAddEvent();
                break;
        }
        // Every menu item is reported as handled, whatever its id.
        return true;
    }

    final void startAddEvent() {
        final Intent intent = new Intent(this, GroupEventsAddActivity.class);
        intent.putExtra("groupUri", groupUri);
        // The "newOrEdit" extra is set to "new" next to the group uri; the options menu entry uses
        // this method.
        intent.putExtra("newOrEdit", "new");
        startActivity(intent);
    }

    ListView eventsList;
    View emptyLayout;
    GroupEventsAdapter eventsAdapter;
    ListLoader<CalendarEvent2> eventsSource;
    private GroupsMainToolbar mainToolbar;
    Context context;
    private String selectedEventUri;
}
