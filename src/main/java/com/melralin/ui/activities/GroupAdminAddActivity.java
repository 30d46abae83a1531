/*
 * Shows a group's members in an animated list for choosing new administrators, under a button
 * toolbar whose title and Done button follow the selection. selectedUris holds the chosen member
 * URIs, and updateToolbarState reads its size to switch between a count title with Done enabled
 * and the select-members prompt with Done disabled. The cancel, confirm and item-click listeners
 * all receive this activity, and the adapter binds only between onResume and onPause.
 */
package com.melralin.ui.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ListObservable;
import com.melralin.bali.ui.main.base.GroupActivity;
import com.melralin.bali.ui.toolbar.ButtonToolbar;
import com.melralin.group.GroupMember;
import com.melralin.group.GroupRepository;
import com.melralin.ui.AnimatedRecyclingAdapter;
import com.melralin.ui.BottomUpActivityTransition;

import java.util.ArrayList;

public class GroupAdminAddActivity extends GroupActivity {

    final GroupRepository groupManager = Alaskaki.getPresenceModel();

    /**
     * UI components.
     */
    AnimatedRecyclingAdapter memberAdapter;
    ListView userList;
    ButtonToolbar buttonToolbar;

    /**
     * Data.
     */
    final ArrayList<String> selectedUris = new ArrayList<String>();

    /**
     * Serves as the data source of the list adapter, and is created with the activity before
     * onCreate runs.
     */
    private final ListObservable<GroupMember> membersObserver = new GroupAdminAddMembersTask(this);

    /**
     * Updates the toolbar title and positive button for the current selection.
     */
    static void updateToolbarState(GroupAdminAddActivity activity) {
        // Example: two selected URIs enable Done and format the admin-add title with 2. An empty
        // list disables Done and restores the title set in onCreate.
        if (activity.selectedUris.size() > 0) {
            activity.buttonToolbar.setPositiveButtonEnabled(true);
            activity.buttonToolbar.setTitle(activity.getResources()
                    .getString(R.string.group_settings_admin_add, activity.selectedUris.size()));
        } else {
            activity.buttonToolbar.setPositiveButtonEnabled(false);
            activity.buttonToolbar.setTitle(activity.getResources().getString(R.string.group_settings_select_members));
        }
    }

    public GroupAdminAddActivity() {
        // Registered in the constructor, so the transition is added before onCreate runs.
        addListener2(new BottomUpActivityTransition());
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_admin_add);

        // Setup ui.
        buttonToolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
        buttonToolbar.setTitle(getResources().getString(R.string.group_settings_select_members));
        buttonToolbar.setPositiveButtonLabel(getResources().getString(R.string.group_done));
        // Done starts disabled because selectedUris is empty at creation.
        buttonToolbar.setPositiveButtonEnabled(false);
        buttonToolbar.setNegativeButtonOnClickListener(new GroupAdminAddCancelListener(this));
        buttonToolbar.setPositiveButtonOnClickListener(new GroupAdminAddConfirmListener(this));
        setupToolbarDefault(buttonToolbar);

        // Setup member list.
        memberAdapter = new AnimatedRecyclingAdapter(this, new GroupAdminAddAdapter(this, membersObserver));

        userList = (ListView) findViewById(R.id.group_user_list);
        userList.setAdapter(memberAdapter);
        userList.setOnItemClickListener(new GroupAdminAddItemClickListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        memberAdapter.resume(); // resumes binding
    }

    @Override
    protected void onPause() {
        memberAdapter.pause(); // pauses binding
        super.onPause();
    }
}
