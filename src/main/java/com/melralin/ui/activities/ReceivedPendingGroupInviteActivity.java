/*
 * Shows a received group invitation named by the "invite_id" extra and lets the user accept or
 * ignore it from the options menu. onCreate finishes the screen when the id is missing or empty
 * and otherwise looks up the views. onResume re-reads the id, starts the invite observer, sends a
 * GroupClearSplatInvitationRequest for the id and starts the contact observer. onPause stops both
 * observers. Accepting is gated by attemptsCounter against maxCount, and the passphrase helpers
 * turn an invitation's attempt counts into prompt and status texts.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.melralin.Alaskaki;
import com.melralin.ContentHub;
import com.melralin.R;
import com.melralin.async.Computed;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.group.GroupClearSplatInvitationRequest;
import com.melralin.group.GroupService;
import com.melralin.group.GroupInvitation;
import com.melralin.ui.AvatarView;
import com.melralin.util.CommonUtils;
import com.melralin.util.ProtectionUtils;

/**
 * Displays an unread pending group invitation to the user.
 */
public class ReceivedPendingGroupInviteActivity extends ChildActivity {
    /**
     * Shared app models. Its settings object is cast to GroupService in onResume to send the
     * invitation request.
     */
    final ContentHub inviteRepo = Alaskaki.getAppModels();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_received_pending_invite);
        Intent intent = this.getIntent();
        context = this;
        inviteId = intent.getStringExtra("invite_id");


        // The views are looked up only when finishIfFailed returns false. The condition passed to
        // it is that the id is non-null and non-empty.
        if (!CommonUtils.finishIfFailed(this, inviteId != null && !inviteId.isEmpty(),
                "No invite ID specified in Intent")) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
            // The toolbar title starts empty.
            setupToolbar(toolbar, "");
            this.avatarView = (AvatarView) findViewById(R.id.received_pending_avatar);
            nameView = (TextView) findViewById(R.id.received_pending_name);
            pinView = (TextView) findViewById(R.id.received_pending_pin);
            messageView = (TextView) this.findViewById(R.id.received_pending_message);
            statusView = (TextView) this.findViewById(R.id.status_message);
            dateView = (TextView) findViewById(R.id.received_pending_date);

        }
    }

    /**
     * Returns the passphrase prompt, including the attempt count once attempts have been used,
     * or null if the invite is not passphrase protected.
     */
    String getPassphrasePrompt(final GroupInvitation invite) {
        String prompt;
        // Only invitations that ProtectionUtils.isPendingSync accepts get a prompt. All others get
        // null.
        if (ProtectionUtils.isPendingSync(invite)) {
            long maxAttempts = invite.attemptsMax;
            // Example: attemptsMax 5 and attemptsRemaining 3 give 2 used attempts, so the prompt
            // shows attempt 3 of 5. With 5 remaining, 0 are used and the plain prompt is shown.
            long usedAttempts = maxAttempts - invite.attemptsRemaining;
            prompt = usedAttempts == 0L ? getResources().getString(R.string.group_invite_enter_passphrase)
                    : getResources()
                    .getString(R.string.group_invite_enter_passphrase_multi_attempts, Long.valueOf(usedAttempts + 1L),
                    Long.valueOf(maxAttempts));
        } else {
            prompt = null;
        }
        return prompt;
    }

    /**
     * Returns the status message about remaining passphrase attempts, or null if there is none to show.
     */
    String getPassphraseStatus(final GroupInvitation invite) {
        if (ProtectionUtils.isPendingSync(invite)) {
            long maxAttempts = invite.attemptsMax;
            // Zero remaining is checked first, so the max-reached text takes priority. Example:
            // max 3 and remaining 1 gives the multi-attempts text, while remaining equal to max
            // gives null.
            if (invite.attemptsRemaining == 0L) {
                return getResources()
                        .getString(R.string.group_invite_status_enter_passphrase_max_attempts_reached);
            }
            if (invite.attemptsRemaining < maxAttempts) {
                return getResources().getString(R.string.group_invite_status_enter_passphrase_multi_attempts);
            }
        }
        return null;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // inviteId is static and shared by every instance of this activity, so it is re-read from
        // this activity's intent on each resume before it is used.
        inviteId = getIntent().getStringExtra("invite_id");
        inviteObserver.start();
        ((GroupService)inviteRepo.settings)
                .send(new GroupClearSplatInvitationRequest().withInvitationId(inviteId));
        // The contact observer starts only after the invitation request has been sent.
        contactObserver.start();


    }

    @Override
    protected void onPause() {
        inviteObserver.stop();
        contactObserver.stop();
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.received_pending_invite, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Started from the accept menu item once the attempts limit check passes.
     */
    private final ConditionMonitor acceptTask = new PendingInviteAcceptTask(this);


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean wasHandled = true;
        switch (item.getItemId()) {
            case R.id.accept_pending_invite: {
                // When the counter has reached maxCount, a toast shows the current count and the
                // accept task is not started.
                if (attemptsCounter.getValue() >= maxCount)

                    CommonUtils.showToastWithGravity(this, String.format(getString(R.string.group_max_limit), attemptsCounter.getValue()), Gravity.TOP, 0, 100, Toast.LENGTH_LONG);

                else
                    this.acceptTask.start();
                break;
            }
            case R.id.ignore_pending_invite: {
                // Each ignore tap creates and starts a new decline task.
                DeclineInviteTask declineInviteTask =
                        new DeclineInviteTask(this);
                declineInviteTask.start();
                break;
            }
            default: {
                // Items not handled here go to the base class, which decides the return value.
                wasHandled = super.onOptionsItemSelected(item);
                break;
            }
        }
        return wasHandled;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // canAccept starts true. Setting it false hides the accept item the next time the menu is
        // prepared.
        if (!canAccept) {
            menu.findItem(R.id.accept_pending_invite).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }


    AvatarView avatarView;
    TextView nameView;
    TextView pinView;
    TextView messageView;
    TextView statusView;
    TextView dateView;
    Context context;
    /**
     * Static, so all instances of this activity share one value.
     */
    static String inviteId;
    boolean canAccept = true;


    private final ObservableMonitor inviteObserver =
            new GroupInviteRefreshTask(this);


    private final ObservableMonitor contactObserver = new GroupInviteIdTask(this);


    /**
     * Read when the accept item is chosen and compared with maxCount.
     */
    private Computed<Integer>
            attemptsCounter = new GroupInviteCountTask(this);


    int maxCount;
}
