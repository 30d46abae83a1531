/*
 * Lists a group's members through GroupAdminEditFilter and lets a long press remove
 * administrators. The activity passes itself to ContextualMenuHandler as its SelectionHandler. The
 * handler's contextual action mode on the member ListView then relies on populateMenu,
 * handleItemClick, titleOf and deselect here. A remove sends one admin-remove request per selected
 * member, but the user's own PIN only produces a snackbar. The add item opens
 * GroupAdminAddActivity for the same group. The action mode is finished on deselect, on pause and
 * on destroy.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ObservableListValue;
import com.melralin.bali.ui.main.base.GroupActivity;
import com.melralin.group.GroupMember;
import com.melralin.group.GroupMemberAdminRemove;
import com.melralin.group.GroupRepository;
import com.melralin.group.GroupService;
import com.melralin.ui.ContextualMenuHandler;
import com.melralin.ui.SelectionHandler;
import com.melralin.util.CommonUtils;

import java.util.ArrayList;

public final class GroupAdminEditActivity extends GroupActivity implements SelectionHandler {
    /**
     * Contextual Menu Handler - to support long press delete.
     */
    private ContextualMenuHandler<GroupMember> selectionController;

    /**
     * List of administrators.
     */
    GroupAdminEditAdapter adminAdapter;

    @Override
    public final String titleOf(final Object item) {
        // The cast assumes the handler passes only GroupMember items.
        final GroupMember member = (GroupMember) item;
        return member.toString();
    }

    @Override
    public final void deselect(final Object item) {
        // Deselecting any item ends the whole action mode instead of removing just that item.
        if (selectionController != null) {
            selectionController.finishActionMode();
        }
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_admin_edit);
        setupToolbar((Toolbar) findViewById(R.id.main_toolbar), getResources().getString(R.string.group_settings_administrators));

        // Get the group's members and wrap them for the admin list.
        final ObservableListValue<GroupMember> membersValue = Alaskaki.getPresenceModel().getMembers(groupUri);
        final GroupAdminEditFilter memberFilter = new GroupAdminEditFilter(this, membersValue);

        this.adminAdapter = new GroupAdminEditAdapter(this, memberFilter);

        final ListView memberList = (ListView) findViewById(R.id.group_admin_list);
        memberList.setAdapter(adminAdapter);

        // Built after the adapter is attached, and given the ListView and the main_toolbar id.
        selectionController = new ContextualMenuHandler<GroupMember>(this, this, memberList, R.id.main_toolbar);
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.group_admin_edit_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        final boolean result;
        switch (item.getItemId()) {
            // Add
            case R.id.group_admin_add:
                BbmLog.logGesture("menu add onAction", GroupAdminEditActivity.class);
                final Intent adminAddIntent = new Intent(this, GroupAdminAddActivity.class);
                // The add screen receives the group through the groupUri extra.
                adminAddIntent.putExtra("groupUri", groupUri);
                startActivity(adminAddIntent);
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected final void onPause() {
        super.onPause();
        // Ensure selection is cleared on pause.
        if (null != selectionController) {
            selectionController.finishActionMode();
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // The action mode is finished before release. Setting the field to null afterwards makes
        // the null checks in deselect and onPause skip the released handler.
        if (null != selectionController) {
            selectionController.finishActionMode();
            selectionController.release();
            selectionController = null;
        }
    }

    /**
     * Process item selection for long press.
     *
     * @param item MenuItem that was selected.
     * @param data List of data items the menu was populated with.
     */
    @Override
    public final boolean handleItemClick(final MenuItem item, final ArrayList data) {
        boolean success = false;
        // An empty selection, or any item id other than remove, returns false without acting.
        if (!data.isEmpty()) {
            final int itemId = item.getItemId();
            if (itemId == R.id.group_admin_remove) {
                BbmLog.logGesture("menu trash onClick", GroupAdminEditActivity.class);
                // Remove "selected" members as administrators.
                for (final GroupMember selectedItem : (ArrayList<GroupMember>) data) {
                    if ((null != selectedItem) && !TextUtils.isEmpty(selectedItem.uri)) {
                        final String contactUri = selectedItem.uri;
                        // The PIN is the text after the last '/' in the member URI; a URI with no
                        // '/' yields the whole string. Example: a URI ending in '/ABC123' gives
                        // 'ABC123'.
                        final String selectedPin = contactUri.substring(contactUri.lastIndexOf("/") + 1, contactUri.length());
                        // A match only skips that one member; the rest of the selection is still
                        // processed in the same pass.
                        if (selectedPin.equals(Alaskaki.getChatState().pin)) {
                            // If we are trying to remove ourself, show a snackbar informing
                            // this cannot be done.
                            CommonUtils.showSnackbarNow(this,
                                    getResources().getString(R.string.group_edit_admin_cannot_remove_self), -1);
                        } else {
                            final GroupRepository groupManager = Alaskaki.getPresenceModel();
                            ((GroupService) groupManager).send(new GroupMemberAdminRemove(selectedItem.uri, groupUri));
                        }
                    }
                }
                // Returns true once the remove item is handled, even if every member was skipped.
                success = true;
            }
        }
        return success;
    }

    @Override
    public final void populateMenu(final ActionMode actionMode, final Menu menu, final ArrayList data) {
        // Clearing first keeps repeated calls from stacking inflated items. With no action mode or
        // handler, the menu stays empty.
        menu.clear();

        if ((actionMode != null) && (null != selectionController)) {
            actionMode.getMenuInflater().inflate(R.menu.group_admin_edit_longpress_menu, menu);

            // Query for a more decorated title.
            final GroupMember firstGroupMemberItem = (GroupMember) data.get(0);
            if (null != firstGroupMemberItem) {
                // The title is the URI of the repository's copy of that member; an empty one
                // leaves the current title unchanged.
                final String memberTitle = Alaskaki.getPresenceModel().getMember(firstGroupMemberItem.uri).uri;
                if (!memberTitle.isEmpty()) {
                    selectionController.setActionModeTitle(memberTitle);
                }
            }

            selectionController.selectItem(1);
        }
    }
}
