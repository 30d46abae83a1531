/*
 * Computed value that loads the user named by the activity's userUri from the ads model. userUri
 * is read at compute time, not at construction.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class EditProfileLoadTask extends Computed {
    final EditProfileNameActivity activity;

    EditProfileLoadTask(EditProfileNameActivity activity2) {
        this.activity = activity2;
    }

    @Override
    protected final Object compute() throws ObservableException {
        return Alaskaki.getAdsModel().getUser(this.activity.userUri);
    }
}
