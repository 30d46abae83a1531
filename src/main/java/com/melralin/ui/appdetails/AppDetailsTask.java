/*
 * Computed value that returns whatever appInfo the load listener last stored on the fragment, read
 * each time compute runs.
 */
package com.melralin.ui.appdetails;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class AppDetailsTask extends Computed {

    final AppDetailsFragment fragment;

    AppDetailsTask(AppDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object compute() throws ObservableException {
        return fragment.appInfo;
    }
}
