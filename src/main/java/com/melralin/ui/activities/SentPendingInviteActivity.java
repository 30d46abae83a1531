/*
 * Shows a pending invite the user sent, picking the invite from the launching intent. onCreate
 * reads the group extras only when "isGroup" is set, then finishes early unless the group invite
 * key or the contact id is present. Only after that check does it inflate the layout and look up
 * the views. The loader runs only between onResume and onPause, and only when the views exist.
 */
package com.melralin.ui.activities;

import com.melralin.util.CommonUtils;
import com.melralin.invite.InvitesActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import com.melralin.Alaskaki;
import com.melralin.ContentHub;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.model.Invitation;
import com.melralin.ui.AvatarView;

/**
 * An invite the user sent that is still pending: to a contact (its id in "pending_contact_id") or
 * to a group ("isGroup" with "inviteId", "invitee", "group_name", "group_timestamp" and
 * "isProtectedGroup").
 */
public class SentPendingInviteActivity extends ChildActivity {
    final ContentHub services = Alaskaki.getAppModels();
    Invitation invite;
    boolean isGroupInvite;
    boolean isProtected;
    boolean isPublic;
    String groupId;
    String groupName;
    String inviteKey;
    String pinCode;
    long timestamp;

    Toolbar titleBar;
    AvatarView avatar;
    TextView nameText;
    TextView pinText;
    TextView messageText;
    TextView timeText;
    TextView statusText;
    /**
     * Bound to this activity; started in onResume and stopped in onPause.
     */
    private final ObservableMonitor loader = new PendingInviteLoader(this);

    public SentPendingInviteActivity() {
        // The parent class handed to ChildActivity is InvitesActivity.
        super(InvitesActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        isGroupInvite = intent.getBooleanExtra("isGroup", false);
        // The group fields are filled only for group invites; for a contact invite they keep their
        // defaults of null, 0 and false.
        if (isGroupInvite) {
            groupId = intent.getStringExtra("inviteId");
            inviteKey = intent.getStringExtra("invitee");
            groupName = intent.getStringExtra("group_name");
            timestamp = intent.getLongExtra("group_timestamp", 0L);
            isProtected = intent.getBooleanExtra("isProtectedGroup", false);
        }
        // A group invite needs "invitee". A contact invite only needs "pending_contact_id" to be
        // present; its value is not stored here. On failure, return before setContentView so that
        // no view field is set.
        if (CommonUtils.finishIfFailed(this, isGroupInvite ? inviteKey != null : intent.getStringExtra("pending_contact_id") != null, "No pending invite specified in Intent")) {
            return;
        }
        setContentView(R.layout.activity_received_pending_invite);
        titleBar = (Toolbar) findViewById(R.id.main_toolbar);
        setupToolbar(titleBar, "");
        avatar = (AvatarView) findViewById(R.id.received_pending_avatar);
        nameText = (TextView) findViewById(R.id.received_pending_name);
        pinText = (TextView) findViewById(R.id.received_pending_pin);
        messageText = (TextView) findViewById(R.id.received_pending_message);
        timeText = (TextView) findViewById(R.id.received_pending_date);
        statusText = (TextView) findViewById(R.id.status_message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // titleBar stays null when onCreate returned early after the failed intent check, so the
        // loader never starts for an activity that is finishing.
        if (titleBar != null) {
            loader.start();
        }
    }

    @Override
    public void onPause() {
        // Stopped before super.onPause, the mirror of starting it after super.onResume.
        loader.stop();
        super.onPause();
    }
}
