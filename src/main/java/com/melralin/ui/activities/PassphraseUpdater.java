/*
 * Shows a group's passphrase once the group has loaded, swapping in a "missing" string when it is
 * blank. The whole passphrase container shows or hides with the group's passphraseEnabled flag.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.group.Group;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;

final class PassphraseUpdater extends ObservableMonitor {
    final GroupPassphraseActivity activity;

    PassphraseUpdater(GroupPassphraseActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void evaluate() {
        Group g = this.activity.service.getGroup(this.activity.groupUri);
        // Before the group is fully loaded nothing changes, so the views keep their previous text
        // and visibility.
        if (g.loaded == TriState.YES) {
            String passphrase = StringUtils.isBlank(g.passphrase) ? this.activity.getString(R.string.group_passphrase_missing) : g.passphrase;
            this.activity.passphraseText.setText(passphrase);
            this.activity.passphraseContainer.setVisibility(g.passphraseEnabled ? View.VISIBLE : View.GONE);
        }
    }
}
