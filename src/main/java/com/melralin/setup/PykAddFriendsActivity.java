package com.melralin.setup;

import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.suggestions.SuggestionsLoader;
import com.melralin.invite.InviteHelper;
import com.melralin.telemetry.MetricName;
import com.melralin.ui.appdetails.PeopleYouKnowFragment;
import com.melralin.util.MainThreadExecutor;
import com.melralin.util.TaskScheduler;

/**
 * Setup activity that shows the people you know fragment for adding friends.
 */
public final class PykAddFriendsActivity extends BaseSetupActivity {

    /**
     * One scheduler per activity instance, handed to the fragment.
     */
    private TaskScheduler contactsCache = MainThreadExecutor.create();

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set the layout for this activity
        setContentView(R.layout.activity_setup2_pyk_invite);

        SuggestionsLoader suggestionsLoader = new SuggestionsLoader(Alaskaki.getConversationsLive(), Alaskaki.getAppModels());

        // Creates a people you know invite fragment.
        PeopleYouKnowFragment fragment = new PeopleYouKnowFragment(contactsCache,
                suggestionsLoader,
                InviteHelper.getInstance((Context) this));

        // Getting feedback when the user should move on by pressing continue
        fragment.continueClickListener = new PykAddFriendsClickListener(this);

        // add it
        final FragmentTransaction transaction = getFragmentManager().beginTransaction();

        // Uses replace, so a re-created activity still has a single fragment under this tag.
        transaction.replace(R.id.setup_activity_complete_root, fragment, "tag_pyk_invite_friends_fragment");

        // Commit the transaction
        if (!isFinishing()) {
            // The commit is skipped when the activity is already finishing.
            transaction.commit();
        }
    }

    @Override
    protected final void onResume() {
        // The preference commit() writes synchronously on the main thread on every resume.
        super.onResume();
        // telemetry
        Alaskaki.getEventTracker().startActivityTimer(MetricName.TimeInAddFriends);

        // Reset state of has shown guide in push contacts screen.
        Alaskaki.getPreferences().edit().putBoolean("has_shown_pyk_add",
                false).commit();
    }

    /**
     * Stopping before super.onPause pairs this with startTiming in onResume.
     */
    @Override
    protected final void onPause() {
        // telemetry
        Alaskaki.getEventTracker().stopActivityTimer(MetricName.TimeInAddFriends);
        super.onPause();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
