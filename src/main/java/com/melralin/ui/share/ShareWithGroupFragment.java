/*
 * Lists groups and shares the payload into a conversation of the group the user taps. A tap
 * creates a GroupChatLookupTask. In mode 101 a confirmation dialog is shown first, and its button
 * starts the task through RetryGroupClickListener; otherwise the task starts at once. When the
 * group has several conversations, the task opens a picker for a result, and onActivityResult
 * turns that result into the share. onDestroyView dismisses the dialog, stops the task and
 * releases the adapter.
 */
package com.melralin.ui.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melralin.R;
import com.melralin.group.Group;
import com.melralin.ui.TextChangeListener;
import com.melralin.ui.chats.AdminClickListener;
import com.melralin.ui.chats.AdminListAdapter;
import com.melralin.ui.decoration.ListDividerDecoration;
import com.melralin.ui.dateofbirth.BaseInfoDialogFragment;
import com.melralin.util.ShareIntentHelper;

/**
 * A fragment to pick a group to share with
 */
public final class ShareWithGroupFragment extends Fragment implements AdminClickListener, TextChangeListener {
    private AdminListAdapter groupsAdapter;
    /**
     * The last lookup task created; it is package-visible so RetryGroupClickListener can start it.
     */
    GroupChatLookupTask groupTask;
    /**
     * Request code that GroupChatLookupTask uses to start the picker and onActivityResult uses to
     * match its reply.
     */
    public static int REQUEST_CODE_PICK_GROUP = 1;
    private BaseInfoDialogFragment progressDialog;
    int shareMode;
    Object shareData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context appContext = inflater.getContext();
        View layout = inflater.inflate(R.layout.fragment_single_entry_share_with_group, container, false);
        Bundle args = getArguments();
        this.shareMode = ShareIntentHelper.getShareType(args);
        this.shareData = ShareIntentHelper.getSharedPayload(args);
        RecyclerView listView = (RecyclerView) layout.findViewById(R.id.groups_list);
        LinearLayoutManager groupsLayoutManager = new LinearLayoutManager(appContext);
        groupsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(groupsLayoutManager);
        listView.addItemDecoration(new ListDividerDecoration(appContext));
        this.groupsAdapter = new AdminListAdapter(appContext, listView);
        // Taps arrive in onAdminClicked.
        this.groupsAdapter.clickListener = this;
        listView.setAdapter(this.groupsAdapter);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        if (this.groupTask != null) {
            this.groupTask.stop();
            this.groupTask = null;
        }
        if (this.groupsAdapter != null) {
            AdminListAdapter adapter = this.groupsAdapter;
            // Stopping the monitor and disposing the list ends their updates once the view is
            // gone.
            adapter.monitor.stop();
            adapter.adminList.dispose();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker must return both groupUri and groupConversationUri
        // extras.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PICK_GROUP) {
            String groupUri = data.getStringExtra("groupUri");
            ShareIntentHelper.shareToGroup(getActivity(), this.shareMode, this.shareData, groupUri, data.getStringExtra("groupConversationUri"));
            getActivity().finish();
        }
    }

    @Override
    public void onAdminClicked(Group group) {
        if (group != null) {
            // The task is created before the dialog so the retry listener finds it in groupTask.
            this.groupTask = new GroupChatLookupTask(this, group.groupUri);
            if (this.shareMode == 101) {
                // The confirmation names the group, and the share happens only after the dialog
                // button starts the task.
                this.progressDialog = ShareIntentHelper.showForwardDialog(getContext(), String.format(getString(R.string.forward_messages_confirmation), new Object[]{group.name}), new RetryGroupClickListener(this));
            } else {
                this.groupTask.start();
            }
        }
    }

    @Override
    public void onTextChanged(String text) {
        if (this.groupsAdapter != null) {
            AdminListAdapter adapter = this.groupsAdapter;
            if (adapter.adminList != null) {
                // A null text is passed as an empty filter before the list is redrawn.
                String filter = text == null ? "" : text;
                adapter.adminList.setText(filter);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
