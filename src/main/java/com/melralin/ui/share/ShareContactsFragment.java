/*
 * Shows coworker contacts in a vertical RecyclerView and shares the payload described by its
 * arguments with the contact the user picks. The host activity pushes search text through
 * onTextChanged, which filters the adapter's contacts and remembers the text. Picking a
 * cloud-search entry opens EnterpriseContactSearchActivity, and the first contact it returns comes
 * back through onActivityResult; every pick ends in confirmAndShare. Forward types 101 and 102 ask
 * for confirmation first through ForwardConfirmListener, while other types share at once and
 * finish the activity.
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
import com.melralin.iceberg.ContactRef;
import com.melralin.ui.TextChangeListener;
import com.melralin.ui.activities.EnterpriseContactSearchActivity;
import com.melralin.ui.activities.SearchScope;
import com.melralin.ui.chats.CoworkerAdapter;
import com.melralin.ui.chats.OnContactSelectedListener;
import com.melralin.ui.dateofbirth.BaseInfoDialogFragment;
import com.melralin.ui.decoration.ListDividerDecoration;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.ShareIntentHelper;
import com.melralin.util.directory.DirectoryContact;
import com.melralin.util.directory.DirectoryParser;

import java.util.List;

public final class ShareContactsFragment extends Fragment implements OnContactSelectedListener, TextChangeListener {
    private CoworkerAdapter adapter;
    /**
     * shareType and shareData are filled in onCreateView and read later by confirmAndShare and
     * ForwardConfirmListener.
     */
    int shareType;
    Object shareData;
    /**
     * Held so that onDestroyView can dismiss a confirmation dialog that is still open.
     */
    private BaseInfoDialogFragment confirmDialog;
    /**
     * Last text from onTextChanged, kept so that a cloud search starts from it.
     */
    private String searchText;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Context context = layoutInflater.getContext();
        View inflate = layoutInflater.inflate(R.layout.fragment_single_entry_share_with_contact, viewGroup, false);
        Bundle arguments = getArguments();
        this.shareType = ShareIntentHelper.getShareType(arguments);
        this.shareData = ShareIntentHelper.getSharedPayload(arguments);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.contacts_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new ListDividerDecoration(context));
        this.adapter = new CoworkerAdapter(context, recyclerView);
        // Contact taps reach onContactSelected through this listener.
        this.adapter.listener = this;
        recyclerView.setAdapter(this.adapter);
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The dialog is dismissed and dropped so that it does not outlive the fragment's view.
        if (this.confirmDialog != null) {
            this.confirmDialog.dismiss();
            this.confirmDialog = null;
        }
        if (this.adapter != null) {
            // Stops the adapter's refresh task and disposes its contact list once the view is
            // gone.
            this.adapter.refreshTask.stop();
            this.adapter.contacts.dispose();
        }
    }

    @Override
    public final void onContactSelected(ContactRef contactRef) {
        if (contactRef != null) {
            // Cloud-search entries are not shared directly. The search opens with the current
            // text, or with an empty string when none was typed, and its result arrives in
            // onActivityResult with request code 1.
            if (ProtectionUtils.isCloudSearchUser(contactRef)) {
                String str = "";
                if (this.searchText != null) {
                    str = this.searchText;
                }
                Intent intent = new Intent(getActivity(), EnterpriseContactSearchActivity.class);
                intent.putExtra("search_text", str);
                intent.putExtra("search_mode", SearchScope.CLOUD_DS_SEARCH.toString());
                intent.putExtra("include_non_activated_users", false);
                startActivityForResult(intent, 1);
                return;
            }
            confirmAndShare(contactRef);
        }
    }

    @Override
    public final void onTextChanged(String str) {
        if (this.adapter != null) {
            if (this.adapter.contacts != null) {
                // A null query is passed as an empty filter, while searchText keeps the raw value,
                // null included.
                String filter = str == null ? "" : str;
                this.adapter.contacts.setText(filter);
                this.adapter.notifyDataSetChanged();
            }
        }
        this.searchText = str;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ContactRef contactRef = null;
        // Only the search started with request code 1 is handled.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                // Only the first parsed contact is used, and its profile, when present, is
                // preferred over the directory entry itself. An empty result shares nothing.
                List parseContacts = DirectoryParser.parseContacts(DirectoryParser.parseJson(extras.getString("com.melralin.selectedCloudDSUsers")));
                if (parseContacts.size() > 0) {
                    DirectoryContact directoryContact = (DirectoryContact) parseContacts.get(0);
                    if (directoryContact.profile != null) {
                        contactRef = new ContactRef(directoryContact.profile);
                    } else {
                        contactRef = new ContactRef(directoryContact);
                    }
                }
                if (contactRef != null) {
                    confirmAndShare(contactRef);
                }
            }
        }
    }

    private void confirmAndShare(ContactRef contactRef) {
        Activity activity = getActivity();
        // 101 and 102 match the forward types that SingleEntryShareActivity assigns; the contact's
        // name fills the confirmation string's format argument.
        if (this.shareType == 101 || this.shareType == 102) {
            String string = getString(R.string.forward_messages_confirmation);
            Object[] objArr = new Object[1];
            objArr[0] = contactRef.getName();
            this.confirmDialog = ShareIntentHelper.showForwardDialog(getContext(), String.format(string, objArr), new ForwardConfirmListener(this, activity, contactRef));
        } else if (activity != null) {
            ShareIntentHelper.shareToContact(activity, this.shareType, this.shareData, contactRef);
            activity.finish();
        }
    }
}
