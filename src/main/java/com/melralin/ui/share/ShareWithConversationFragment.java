/*
 * Lists conversations in a vertical RecyclerView and shares the payload to the one the user picks.
 * The share mode and payload come from the fragment arguments in onCreateView. In mode 101 a pick
 * starts a ForwardConfirmTask, which shows a confirmation dialog before sharing. Other modes share
 * to the group or the conversation at once and finish the activity. onTextChanged filters the
 * list, and onDestroyView dismisses the dialog, stops the task, and releases the adapter's watcher
 * and list.
 */
package com.melralin.ui.share;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melralin.R;
import com.melralin.ui.activities.ConversationItem;
import com.melralin.ui.chats.ConversationItemCallback;
import com.melralin.ui.chats.ConversationListAdapter;
import com.melralin.ui.decoration.ListDividerDecoration;
import com.melralin.ui.dateofbirth.BaseInfoDialogFragment;
import com.melralin.ui.TextChangeListener;
import com.melralin.util.ShareIntentHelper;

/**
 * A fragment to pick a conversation to share with.
 */
public final class ShareWithConversationFragment extends Fragment implements ConversationItemCallback, TextChangeListener {
    private ConversationListAdapter conversationsAdapter;
    /**
     * The running confirmation check, kept so onDestroyView can stop it.
     */
    private ForwardConfirmTask confirmTask;
    /**
     * Set by ForwardConfirmTask when its dialog is shown, which is why the field is
     * package-visible.
     */
    BaseInfoDialogFragment progressDialog;
    /**
     * Read from the arguments in onCreateView, and later read by ForwardConfirmTask and
     * ForwardConfirmClickListener.
     */
    int shareMode;
    Object shareData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        View v = inflater.inflate(R.layout.fragment_single_entry_share_with_conversation, container, false);
        Bundle args = getArguments();
        this.shareMode = ShareIntentHelper.getShareType(args);
        this.shareData = ShareIntentHelper.getSharedPayload(args);
        RecyclerView listView = (RecyclerView) v.findViewById(R.id.conversations_list);
        LinearLayoutManager conversationsLayoutManager = new LinearLayoutManager(context);
        conversationsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(conversationsLayoutManager);
        listView.addItemDecoration(new ListDividerDecoration(context));
        this.conversationsAdapter = new ConversationListAdapter(getActivity(), listView);
        // Picks come back through onItemSelected.
        this.conversationsAdapter.listener = this;
        listView.setAdapter(this.conversationsAdapter);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is dismissed here so it does not outlive the view.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        if (this.confirmTask != null) {
            this.confirmTask.stop();
            this.confirmTask = null;
        }
        if (this.conversationsAdapter != null) {
            ConversationListAdapter adapter = this.conversationsAdapter;
            // Stopping the watcher and disposing the list ends their updates to an adapter whose
            // view is gone.
            adapter.changeWatcher.stop();
            adapter.conversations.dispose();
        }
    }

    @Override
    public void onItemSelected(ConversationItem item) {
        if (item != null) {
            // In mode 101 the share waits for confirmation, and the dialog's listener finishes the
            // activity instead of this method.
            if (this.shareMode == 101) {
                this.confirmTask = new ForwardConfirmTask(this, item);
                this.confirmTask.start();
                return;
            }
            if (item.isGroup) {
                ShareIntentHelper.shareToGroup(getActivity(), this.shareMode, this.shareData, item.contact.groupUri, item.contact.uri);
            } else {
                ShareIntentHelper.shareToConversation(getActivity(), this.shareMode, this.shareData, item.conversation);
            }
            getActivity().finish();
        }
    }

    @Override
    public void onTextChanged(String text) {
        if (this.conversationsAdapter != null) {
            ConversationListAdapter adapter = this.conversationsAdapter;
            if (adapter.conversations != null) {
                // A null text is passed as an empty filter, and notifyDataSetChanged then redraws
                // the filtered list.
                String filter = text == null ? "" : text;
                adapter.conversations.setText(filter);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
