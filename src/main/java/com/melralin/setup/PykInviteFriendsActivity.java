package com.melralin.setup;

import android.os.Bundle;
import android.widget.Button;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.suggestions.SuggestionsLoader;
import com.melralin.telemetry.MetricName;
import com.melralin.ui.chats.FindFriendsAdapter;
import com.melralin.util.MainThreadExecutor;
import com.melralin.util.TaskScheduler;
import com.melralin.util.image.BitmapPool;
import com.melralin.util.image.ImageOptions;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

/**
 * Setup activity that lists friends to invite.
 * @see BaseSetupActivity
 */
public final class PykInviteFriendsActivity extends BaseSetupActivity {

    private FindFriendsAdapter inviteAdapter;

    /**
     * One scheduler per activity instance, shared with the adapter.
     */
    TaskScheduler contactsCache = MainThreadExecutor.create();

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set the layout for this activity
        setContentView(R.layout.activity_setup2_invite_friends_to_bbm);

        SuggestionsLoader suggestionsLoader = new SuggestionsLoader(Alaskaki.getConversationsLive(), Alaskaki.getAppModels());
        suggestionsLoader.disableFriends();
        // Setup the adapter and params for the simple stickyGrid
        inviteAdapter = new FindFriendsAdapter(this,
                suggestionsLoader, contactsCache, BitmapPool.create(new ImageOptions(), this));
        StickyGridHeadersGridView gridview = (StickyGridHeadersGridView) this.findViewById(R.id.inviteFriendsList);
        // One column with no spacing makes the grid behave as a list with sticky headers.
        gridview.setNumColumns(1);
        gridview.setHorizontalSpacing(0);
        gridview.setVerticalSpacing(0);

        // The telemetry count below is read in onCreate, before onResume calls
        // inviteAdapter.onStart().
        gridview.setAdapter(inviteAdapter);

        // Add the on click item event lister
        gridview.setOnItemClickListener(new PykInviteItemClickListener(this));

        // Telemetry
        Alaskaki.getEventTracker().inviteFriendsCount = inviteAdapter.getCount();

        ((Button) findViewById(R.id.button_continue)).setOnClickListener(new PykInviteClickListener(this));
    }

    @Override
    protected final void onResume() {
        // onStart on every resume is paired with onStop on every pause.
        super.onResume();
        // Telemetry metrics
        Alaskaki.getEventTracker().startActivityTimer(MetricName.TimeInInviteFriends);
        // Ensure we will load the data
        inviteAdapter.onStart();
        // Reset state of has shown guide in push contacts screen.
        Alaskaki.getPreferences().edit().putBoolean("has_shown_pyk_invite",
                false).commit();
    }

    /**
     * The timer stops before super.onPause. The adapter stops after it.
     */
    @Override
    protected final void onPause() {
        // Telemetry metrics
        Alaskaki.getEventTracker().stopActivityTimer(MetricName.TimeInInviteFriends);
        // Let children or framework get a chance to pause
        super.onPause();
        // stop loading more data
        inviteAdapter.onStop();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
