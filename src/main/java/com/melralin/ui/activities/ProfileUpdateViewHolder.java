/*
 * Holds a profile-update row's message and date views, found once at inflation, plus the owning
 * adapter.
 */
package com.melralin.ui.activities;

import android.widget.TextView;

final class ProfileUpdateViewHolder {
    final ProfileUpdatesAdapter adapter;
    ProfileUpdateViewHolder(ProfileUpdatesAdapter adapter) {
        this.adapter = adapter;
    }

    TextView messageView;
    TextView dateView;
}
