/*
 * Decides once whether to prompt the user to set an avatar, as a ConditionMonitor. It reports done
 * at once if the suggestion flag is already set, and waits while the user URI is empty or the user
 * record is not yet loaded. A loaded user with no avatar hash gets the prompt posted to the main
 * thread, while one with an avatar only has the flag marked.
 */
package com.melralin.ui.activities;

import android.os.Handler;
import android.os.Looper;

import com.melralin.Alaskaki;
import com.melralin.model.Contact2;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.util.TriState;

/**
 * Presents a prompt to update the users Avatar
 */
final class PendingDialogTask extends ConditionMonitor {
    final MainActivity activity;

    PendingDialogTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final boolean checkDone() throws ObservableException {
        boolean shouldResume = true;
        // With the flag already set, the method returns true without looking at the user.
        if (!Alaskaki.getSettings().hasSuggestedFirstTimeSetAvatar()) {
            String userId = Alaskaki.getAdsModel().getUserUri();
            if (!userId.equals("")) {
                Contact2 user = Alaskaki.getAdsModel().getUser(userId);
                // MAYBE means the record is not loaded yet, so the monitor waits for a later pass.
                if (user.status == TriState.MAYBE) {
                    return false;
                }

                // A NO status finishes the monitor without prompting or marking the flag.
                if (user.status != TriState.NO) {
                    // Posting the prompt does not mark the flag; only a user who already has an
                    // avatar marks it here.
                    if (user.avatarHash.isEmpty()) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new PendingDialogRunnable(this));
                    } else {
                        Alaskaki.getSettings().markSuggestedFirstTimeSetAvatar();
                    }
                }
            } else {
                // An empty user URI keeps the monitor pending so it is checked again.
                shouldResume = false;
            }
        }
        return shouldResume;
    }
}
