/*
 * Lookup callback for the selection step that hides the lookup indicator and, when the lookup
 * succeeds, applies the returned PINs to the activity.
 */
package com.melralin.ui.activities;

import com.melralin.util.directory.PinLookupCallback;

import java.util.HashMap;

final class EnterpriseRegIdLookupCallback implements PinLookupCallback {
    final EnterpriseContactSearchActivity activity;

    EnterpriseRegIdLookupCallback(EnterpriseContactSearchActivity enterpriseContactSearchActivity) {
        this.activity = enterpriseContactSearchActivity;
    }

    @Override
    public final String getCookie() {
        return "regid_to_pin_lookup";
    }

    @Override
    public final void onPinsResult(boolean z, HashMap<Long, String> hashMap) {
        // The indicator is hidden first, whatever the outcome.
        this.activity.hideLookup();
        if (z) {
            EnterpriseContactSearchActivity.applyLookedUpPins(this.activity, hashMap);
        }
        EnterpriseContactSearchActivity.showLookupFailed(this.activity);
    }
}
