/*
 * ConditionMonitor whose checkDone reads the EPHEMERAL feature entitlement from the ads model. It
 * reports done only once that status is enabled.
 */
package com.melralin.ui;

import android.app.Activity;

import com.melralin.Alaskaki;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.model.AppFeature;
import com.melralin.model.EntitlementStatus;
import com.melralin.util.ProtectionUtils;

/**
 * Opens the Timebomb selection panel once the ephemeral feature status is known,
 * or shows the entitlement error when the feature is blocked.
 */
final class LowerPanelController extends ConditionMonitor {
    LowerPanelController(final EmoticonInputPanel panel) {this.panel = panel;}
    final EmoticonInputPanel panel;

    @Override
    protected final boolean checkDone() throws ObservableException {
        // Returns false while the feature is not enabled. An enabled status either shows the error
        // and deselects the timebomb button when restricted, or opens the Timebomb lower panel.
        final EntitlementStatus status = Alaskaki.getAdsModel().getFeatureEntitlement(AppFeature.EPHEMERAL.toString());
        if (status.enabled) {
            if (status.restricted) {
                // The panel's context is cast to Activity, so the panel must sit inside an
                // Activity.
                ProtectionUtils.showEntitlementError((Activity) panel.getContext(), AppFeature.EPHEMERAL);
                panel.timebombButton.setSelected(false);
            } else {
                panel.setLowerPanel(LowerPanelMode.Timebomb);
            }
            return true;
        }
        return false;
    }
}
