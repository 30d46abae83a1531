/*
 * Shows the user's groups in a grid and runs a selection mode for them. onCreateView builds the
 * RecyclerView and GroupsAdapter and routes list touches through GroupsItemTouchListener into a
 * gesture detector. Its GroupsGestureListener either opens a group or calls selectItem. selectItem
 * starts a support action mode with this fragment as the callback, so the four ActionMode.Callback
 * methods read adapter.selectedPosition to find the group for leave or view-profile and clear it
 * when the mode ends. onResume and onPause drive onFragmentShown and onFragmentHidden, which pair
 * the adapter updater, the tab timer and the group-count values.
 */
package com.melralin.ui.appdetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.Computed;
import com.melralin.bali.ui.main.base.ToolbarFragment;
import com.melralin.group.Group;
import com.melralin.group.GroupClearSplatRequest;
import com.melralin.group.GroupKey;
import com.melralin.group.GroupKind;
import com.melralin.group.GroupRestoreStatus;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.group.RestoreState;
import com.melralin.invite.InviteHelper;
import com.melralin.telemetry.MetricName;
import com.melralin.ui.activities.NewGroupActivity;
import com.melralin.ui.activities.ViewGroupProfileActivity;
import com.melralin.ui.chats.GroupsAdapter;
import com.melralin.ui.chats.SelectableRecyclerAdapter;
import com.melralin.ui.dateofbirth.BaseInfoDialogFragment;
import com.melralin.util.CommonUtils;
import com.melralin.util.PermissionUtils;
import com.melralin.util.groupdialog.LeaveGroupDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupsFragment extends ToolbarFragment implements android.support.v7.view.ActionMode.Callback {
    /**
     * Current group count, compared with groupLimit before joining or creating a group. It is
     * invalidated when the tab is shown and disposed when it is hidden.
     */
    private Computed<Integer> groupCount = Alaskaki.getPresenceModel().getGroupCount();

    private Button addGroupButton;
    /**
     * Package-private, like actionMode, gestureDetector and adapter, so the gesture and touch
     * listeners in this package can read them directly.
     */
    RecyclerView recyclerView;
    /**
     * Non-null only while the selection mode is running. selectItem uses it to decide between
     * starting a mode and invalidating the current one.
     */
    android.support.v7.view.ActionMode actionMode;
    GestureDetectorCompat gestureDetector;
    GroupsAdapter adapter;
    private Computed<Integer> groupLimit = Alaskaki.getPresenceModel().getMaxGroups();
    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        View v = layoutInflater.inflate(R.layout.fragment_groups, viewGroup, false);

        this.emptyView = v.findViewById(R.id.groups_empty_layout);
        this.addGroupButton = (Button) v.findViewById(R.id.add_group_button);
        this.addGroupButton.setOnClickListener(new AddGroupClickListener(this));
        this.recyclerView = (RecyclerView) v.findViewById(R.id.groups_list);

        // Change animations are switched off so that notifyItemChanged, called when the selection
        // moves or clears, redraws the row in place instead of cross-fading it.
        RecyclerView.ItemAnimator itemAnimator = this.recyclerView.getItemAnimator();
        if (itemAnimator instanceof android.support.v7.widget.SimpleItemAnimator) {
            ((android.support.v7.widget.SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        // The column count comes from a resource, so it can differ between screen configurations.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.group_fragment_columns_count));
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);

        this.adapter = new GroupsAdapter(getContext(), this.recyclerView);
        this.adapter.emptyView = this.emptyView;
        this.recyclerView.setAdapter(this.adapter);

        // The touch listener reads gestureDetector only when an event arrives, so creating the
        // detector on the next line is fine: both exist before the view is returned and can
        // receive touches.
        this.recyclerView.addOnItemTouchListener(new GroupsItemTouchListener(this));
        this.gestureDetector = new GestureDetectorCompat(getContext(), new GroupsGestureListener(this));

        return v;
    }

    @Override
    public final void onFragmentShown() {
        resetToolbarTitle(getResources().getString(R.string.nav_groups));
        // adapter is set in onCreateView; this check guards a call made before the view exists.
        if (adapter != null) {
            adapter.updater.start();
        }
        this.groupLimit.invalidate();
        this.groupCount.invalidate();
        ((GroupService) Alaskaki.getGroupsModel()).send(new GroupClearSplatRequest().withChats().withPictures().withLists().withEvents());
        // Started here and stopped in onFragmentHidden, so the TimeInGroupsTab timer spans one
        // visible period of the tab.
        Alaskaki.getEventTracker().startFragmentTimer(MetricName.TimeInGroupsTab);
    }

    @Override
    public final void onFragmentHidden() {
        if (adapter != null) {
            adapter.updater.stop();
        }
        if(groupLimit != null) {
            groupLimit.dispose();
        }
        if(groupCount != null) {
            groupCount.dispose();
        }
        Alaskaki.getEventTracker().stopFragmentTimer(MetricName.TimeInGroupsTab);
        CommonUtils.dismissAllMessages();
        // finish() leads to onDestroyActionMode, which clears the selected row. The field is also
        // nulled here so that a later selectItem starts a fresh mode.
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] strArr, int[] iArr) {
        BbmLog.logDebug("GroupsFragment.onRequestPermissionsResult: requestCode=" + requestCode + " " + PermissionUtils.describeResults(strArr, iArr));
        super.onRequestPermissionsResult(requestCode, strArr, iArr);
        // A warning is logged and nothing else happens only when both arrays are empty; otherwise
        // the request code is checked.
        if (strArr.length != 0 || iArr.length != 0) {
            // 17 and 18 are the group calendar permission requests
            boolean groupCalendarRequest = requestCode == 17 || requestCode == 18;
            // Group Calendar is initialized only for those two request codes, and only when
            // PermissionUtils.allGranted accepts the results.
            if (groupCalendarRequest && PermissionUtils.allGranted(iArr)) {
                BbmLog.logDebug("initializing Group Calendar");
                Alaskaki.getInstance().initGroupCalendar();
            }
        } else {
            BbmLog.logWarning("empty permissions and/or grantResults");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BbmLog.logLifecycle("onResume", GroupsFragment.class);
        // getUserVisibleHint keeps a tab that is resumed but off-screen from running the shown
        // logic.
        if (getUserVisibleHint()) {
            onFragmentShown();
        }
    }

    @Override
    public void onPause() {
        BbmLog.logLifecycle("onPause", GroupsFragment.class);
        // The hidden logic runs unconditionally, before super.onPause.
        onFragmentHidden();
        super.onPause();
    }

    @Override
    public final void onFragmentRefresh() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_groups_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for both menu items handled here; only other items defer to the superclass.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menu_join_group:
                // Joining is refused once the count reaches the limit. With a count of 30 and a
                // limit of 30, 30 >= 30 holds, so the group_max_limit toast appears near the top
                // with 30 formatted into it and no scanner starts.
                if (groupCount.get2() >= this.groupLimit.get2()) {
                    CommonUtils.showToastWithGravity(getContext(), String.format(getString(R.string.group_max_limit), groupCount.get2()), Gravity.TOP, 0, 100, Toast.LENGTH_LONG);
                } else {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        // Needs a live activity; with none attached, the tap is ignored. 1000 is
                        // passed as the request code.
                        InviteHelper.startBarcodeCapture(activity, 1000, Alaskaki.getAdsModel().getConversationModel());
                        break;
                    }
                }
                break;
            case R.id.menu_create_group:
                // Same limit check as for joining; below the limit, NewGroupActivity opens
                // directly.
                if (this.groupCount.get2() >= this.groupLimit.get2()) {
                    CommonUtils.showToastWithGravity(getContext(), String.format(getString(R.string.group_max_limit), this.groupCount.get2()), Gravity.TOP, 0, 100, Toast.LENGTH_LONG);
                    break;
                } else {
                    startActivity(new Intent(getContext(), NewGroupActivity.class));
                    break;
                }
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Entry point for long presses, and for taps while the mode is active. Nothing happens unless
     * the host activity is an AppCompatActivity, because the mode is started through its delegate.
     */
    void selectItem(int position) {
        FragmentActivity activity = getActivity();
        if (activity instanceof android.support.v7.app.AppCompatActivity) {
            // After this call, the adapter's selectedPosition decides below whether the mode gets
            // a title or is finished.
            this.adapter.setSelectedPosition(position);
            if (this.actionMode == null) {
                // The first selection creates the mode with this fragment as its callback. Later
                // selections call invalidate() on the existing mode.
                this.actionMode = ((android.support.v7.app.AppCompatActivity) activity).getDelegate().startSupportActionMode(this);
            } else {
                this.actionMode.invalidate();
            }
            // If no position is left selected, finish() is called on the mode instead of setting the
            // group label as its title.
            if (this.adapter.selectedPosition != -1) {
                // The title is the label of the group at the tapped position, read as a GroupKey.
                GroupKey groupKey = (GroupKey) this.adapter.getItem(position);
                this.actionMode.setTitle(groupKey.label);
            } else {
                this.actionMode.finish();
            }
        }
    }

    /**
     * The gesture listener calls this for restore rows in the two failed states. A null state
     * shows nothing. The listeners set below send a manual retry or delete the restore status.
     */
    void showRestoreDialog(GroupRestoreStatus restoreStatus) {
        String restoreId = restoreStatus.id;
        RestoreState restoreState = restoreStatus.state;
        BaseInfoDialogFragment baseDialogFragment = BaseInfoDialogFragment.newInstance(true);
        if (restoreState != null) {
            switch (restoreState) {
                case RecoveryFailedSuggestManualRetry: {
                    BaseInfoDialogFragment retryDialog = baseDialogFragment.setTitleRes(R.string.groups_restore_restore_group).setMessageRes(R.string.groups_restore_restore_group).setPositiveButtonRes(R.string.retry);
                    // The restore status id goes to the listener, which sends it when the positive
                    // button is pressed.
                    retryDialog.positiveListener = new RestoreRetryClickListener(this, restoreId);
                    retryDialog.setNegativeButtonRes(R.string.cancel);
                    break;
                }
                case RecoveryFailed: {
                    BaseInfoDialogFragment deleteDialog = baseDialogFragment.setTitleRes(R.string.groups_restore_cannot_restore_group).setMessageRes(R.string.groups_restore_unrecoverable).setPositiveButtonRes(R.string.delete);
                    deleteDialog.positiveListener = new RestoreDeleteClickListener(this, restoreId);
                    deleteDialog.setNegativeButtonRes(R.string.cancel);
                    break;
                }
                default:
                    break;
            }
            // A detached fragment has no activity to host the dialog, so the dialog is not shown.
            if (getActivity() != null) {
                baseDialogFragment.showDialog(getActivity());
            }
        }
    }

    // Action mode created: inflate the selection menu
    @Override
    public final boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        // Returning true lets the mode be created; onPrepareActionMode then adjusts the inflated
        // items.
        mode.getMenuInflater().inflate(R.menu.actionmode_group_fragment, menu);
        return true;
    }

    // Action mode prepared: the profile item is only shown for regular groups
    @Override
    public final boolean onPrepareActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
        if (mode != null && menu != null) {
            // -1 means nothing is selected, and the menu is left as inflated.
            int groupsAdapterindex = this.adapter.selectedPosition;
            if (groupsAdapterindex != -1) {
                GroupKey groupKey = (GroupKey) this.adapter.getItem(groupsAdapterindex);
                MenuItem viewProfileItem = menu.findItem(R.id.actionmode_view_profile);
                if (!(groupKey == null || viewProfileItem == null)) {
                    // View profile is shown for joined groups and hidden for restore entries.
                    switch (groupKey.kind) {
                        case GROUP:
                            viewProfileItem.setVisible(true);
                            break;
                        case GROUP_RESTORE:
                            viewProfileItem.setVisible(false);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        return false;
    }

    // Action mode item clicked
    @Override
    public final boolean onActionItemClicked(android.support.v7.view.ActionMode mode, MenuItem item) {
        boolean z = false;
        if (mode != null && item != null) {
            int groupsAdapterindex = this.adapter.selectedPosition;
            if (groupsAdapterindex != -1) {
                GroupKey groupKey = (GroupKey) this.adapter.getItem(groupsAdapterindex);
                switch (item.getItemId()) {
                    // Leaving works differently per kind. A joined group goes through
                    // LeaveGroupDialog. A restore entry is dropped by sending a groupRestoreStatus
                    // list with one restoreStatusId object, the same payload
                    // RestoreDeleteClickListener sends.
                    case R.id.actionmode_leave_group:
                        switch (groupKey.kind) {
                            case GROUP: {
                                Group group = Alaskaki.getPresenceModel().getGroup(groupKey.detail);
                                new LeaveGroupDialog(getActivity(), group).dialog.showDialog(getActivity());
                                break;
                            }
                            case GROUP_RESTORE: {
                                GroupRestoreStatus groupRestoreStatus = Alaskaki.getPresenceModel().getGroupRestoreStatus(groupKey.detail);
                                ArrayList<JSONObject> listOfGroupStrings = new ArrayList<>();
                                try {
                                    listOfGroupStrings.add(new JSONObject().put("restoreStatusId", groupRestoreStatus.id));
                                    ((GroupService) Alaskaki.getPresenceModel()).send(GroupsSupport.jsonListSettingWithKey(listOfGroupStrings, "groupRestoreStatus"));
                                } catch (JSONException e) {
                                    BbmLog.logError(e);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                        break;
                    case R.id.actionmode_view_profile:
                        // Only joined groups open a profile; the group's uri is passed to
                        // ViewGroupProfileActivity as the groupUri extra.
                        if (groupKey.kind == GroupKind.GROUP) {
                            Group group = Alaskaki.getPresenceModel().getGroup(groupKey.detail);
                            Intent activityIntent = new Intent(getContext(), ViewGroupProfileActivity.class);
                            activityIntent.putExtra("groupUri", group.uri);
                            startActivity(activityIntent);
                        }
                        break;
                    default:
                        break;
                }
            }
            // The mode is finished after any click with a non-null item, even when nothing is
            // selected. This runs onDestroyActionMode and clears the selection.
            mode.finish();
            z = true;
        }
        return z;
    }

    // Action mode destroyed: clear the selection
    @Override
    public final void onDestroyActionMode(android.support.v7.view.ActionMode mode) {
        SelectableRecyclerAdapter groupsAdapter = this.adapter;
        // The old position is saved before clearing so notifyItemChanged can be given the row that lost its
        // selection.
        if (groupsAdapter.selectedPosition != -1) {
            int pos = groupsAdapter.selectedPosition;
            groupsAdapter.selectedPosition = -1;
            groupsAdapter.notifyItemChanged(pos);
        }
        // Nulling the field lets the next selectItem start a new mode.
        this.actionMode = null;
    }
}
