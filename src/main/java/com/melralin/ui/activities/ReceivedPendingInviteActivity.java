/*
 * Shows a received contact invitation named by the "pending_contact_id" extra and handles
 * accepting or ignoring it, either from the menu or directly from the intent action. Accepting
 * registers an accept message at once when the pending contact has no security question. Otherwise
 * it asks for the answer in an input dialog whose OK button goes to InviteAcceptListener. Ignoring
 * from the menu opens a checkbox dialog handled by InviteIgnoreListener, while the ignore action
 * registers a delete message right away. Messages are registered through the store cast to
 * ObjectStore.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.UserDataModel;
import com.melralin.ui.AvatarView;
import com.melralin.ui.dateofbirth.CustomInfoCheckboxDialog;
import com.melralin.ui.dateofbirth.InputDialogFragment;
import com.melralin.util.CommonUtils;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Displays an unread pending invitation to the user.
 */
public class ReceivedPendingInviteActivity extends ChildActivity {
    final UserDataModel store = Alaskaki.getAdsModel();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        inviteId = intent.getStringExtra("pending_contact_id");

        // The layout and views are set up only when the id is non-null and non-empty.
        if (!CommonUtils.finishIfFailed(this, inviteId != null && !inviteId.isEmpty(),
                "No pending contact ID specified in Intent")) {
            setContentView(R.layout.activity_received_pending_invite);
            Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
            setupToolbar(toolbar, getResources().getString(R.string.received_pending_invite_title));
            this.avatarView = (AvatarView) findViewById(R.id.received_pending_avatar);
            nameView = (TextView) findViewById(R.id.received_pending_name);
            pinView = (TextView) findViewById(R.id.received_pending_pin);
            messageView = (TextView) this.findViewById(R.id.received_pending_message);
            dateView = (TextView) findViewById(R.id.received_pending_date);
            String action = getIntent().getAction();

            // The intent action lets a caller accept or ignore without using the menu. Any other
            // action just shows the invitation.
            if ("intent_accept_action".equals(action)) {
                acceptInvite();
            } else if ("intent_ignore_action".equals(action)) {
                ((ObjectStore) this.store).register(MessageFactory.contactInvitationDelete(inviteId, false, false));
            }
        }
    }

    private void acceptInvite() {
        // An empty security question accepts at once and finishes the screen. Otherwise the answer
        // is requested in a dialog.
        if (this.store.getPendingContact(inviteId).securityQuestion.isEmpty()) {
            ((ObjectStore) store).register(MessageFactory.contactInvitationAccept(inviteId));
            finish();
        } else {
            InputDialogFragment fragment = InputDialogFragment.newInputDialog();
            fragment.setTitleRes(R.string.dialog_invite_security_question_title);
            fragment.setMessage(this.store.getPendingContact(inviteId).securityQuestion);
            fragment.setHintRes(R.string.dialog_invite_security_question_hint);
            // The answer is limited to 32 characters, and this is set before configure runs.
            fragment.maxLength = 32;
            fragment.configure();
            fragment.setNegativeText(R.string.cancel);
            fragment.setPositiveText(R.string.ok);
            fragment.positiveListener = new InviteAcceptListener(this, fragment);
            fragment.showDialog(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.received_pending_invite, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean wasHandled = true;
        switch (item.getItemId()) {
            case R.id.accept_pending_invite:
                this.acceptInvite();
                break;
            case R.id.ignore_pending_invite:
                // The contact name shown on screen fills the placeholders in both the subtitle and
                // the message.
                String name = nameView.getText().toString();
                CustomInfoCheckboxDialog dialog = CustomInfoCheckboxDialog.getPositiveButton();
                dialog.setTitle(R.string.ignore_invitation);
                dialog.setFirstLabel(R.string.block_future_invitations);
                dialog.setSubtitle(String.format(getString(R.string.contact_will_be_added_to_blocked_contacts_list),
                        name));
                String label = Alaskaki.getInstance().getResources().getString(R.string.send_decline_response);

                // Both branches store the label. Only the second row's visibility differs: it is
                // shown when the label is non-empty and hidden when it is empty.
                if (!TextUtils.isEmpty(label)) {
                    dialog.labels[1] = label;
                    dialog.rowVisibilities[1] = View.VISIBLE;
                } else {
                    dialog.labels[1] = label;
                    dialog.rowVisibilities[1] = View.GONE;
                }

                // Runs after the second row's label and visibility are set.
                dialog.updateSecondCheckbox();
                dialog.setMessage(String.format(getString(R.string.contact_will_see_declined_invitation), name));
                dialog.setNegativeText(R.string.cancel_narrowbutton);
                dialog.setPositiveText(R.string.ok);
                dialog.positiveListener = new InviteIgnoreListener(this, dialog);
                dialog.showDialog(this);
                break;
            default:
                wasHandled = super.onOptionsItemSelected(item);
                break;
        }
        return wasHandled;
    }

    AvatarView avatarView;
    TextView nameView;
    TextView pinView;
    TextView messageView;
    TextView dateView;
    String inviteId;
    /**
     * Started in onResume and stopped in onPause, so it runs only while the screen is visible.
     */
    ObservableMonitor observer = new InviteRefreshTask(this);


    @Override
    protected void onResume() {
        super.onResume();
        observer.start();
    }

    @Override
    protected void onPause() {
        this.observer.stop();
        super.onPause();
    }

    /**
     * Marks the pending contact of this invite as read.
     */
    void markInviteRead() {
        // Builds a one-item list, {"id": inviteId, "read": true}, and registers it as a
        // "pendingContact" list change. If put throws JSONException, the error is logged and
        // nothing is registered.
        JSONObject object = new JSONObject();
        List<JSONObject> list = new LinkedList<>();
        try {
            list.add(object.put("id", inviteId).put("read", true));
            ((ObjectStore) store).register(MessageFactory.requestListChange(list, "pendingContact"));
        } catch (JSONException e) {
            AppLog.logError(e);
        }
    }
}
