/*
 * Computed value that fetches the conversation for activity.mpcUri from the main model.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class MpcLoader extends Computed {
    final ViewMpcProfileActivity activity;

    MpcLoader(ViewMpcProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object compute() throws ObservableException {
        // mpcUri is read each time compute runs, not captured at construction.
        return Alaskaki.getModel().getConversation(activity.mpcUri);
    }
}
