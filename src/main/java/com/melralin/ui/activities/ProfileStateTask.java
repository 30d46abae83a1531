/*
 * Sets the profile screen's PIN view from model state each time the monitor evaluates. On the
 * user's own profile, restricted mode disables the view; otherwise the restore state selects
 * RESTORING, PIN with the stored pin, ENTITLED_NO_PIN or NOT_ENTITLED. On another user's profile
 * the view starts DISABLED. Once the contact has loaded, it shows their vanity PIN if they have
 * one and sets the subscriptions area's visibility.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.Contact2;
import com.melralin.model.ContactFlag;
import com.melralin.model.RestoreState;
import com.melralin.ui.PinViewState;
import com.melralin.util.TriState;

/**
 * Updates the state of the PIN view.
 */
final class ProfileStateTask extends ObservableMonitor{

    final ViewProfileActivity activity;

    ProfileStateTask(ViewProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        // PIN view state.
        if(activity.isSelf && activity.pinView != null) {
            // check the model for whether restore is entitled or not, based on the value we will set
            // the pin view for
            if(!Alaskaki.getAdsModel().isRestrictedMode()) {
                RestoreState restoreState = Alaskaki.getAdsModel().getRestoreState();
                if (restoreState == RestoreState.RESTORING) {
                    activity.pinView.setState(PinViewState.RESTORING);
                } else if (restoreState == RestoreState.ENTITLED) {
                    String pin = Alaskaki.getAdsModel().getRestorePin();
                    // A null or empty pin counts as no pin, which gives entitled but nothing to
                    // show.
                    if (pin != null && !pin.isEmpty()) {
                        activity.pinView.setState(PinViewState.PIN);
                        activity.pinView.setPin(pin);
                    } else {
                        activity.pinView.setState(PinViewState.ENTITLED_NO_PIN);
                    }
                } else {
                    // Any other restore state, null included, shows NOT_ENTITLED.
                    activity.pinView.setState(PinViewState.NOT_ENTITLED);
                }

            } else {
                RestoreState restoreState = RestoreState.NOT_ENTITLED;
                activity.pinView.setState(PinViewState.DISABLED);
            }
        } else if (!activity.isSelf){
            // DISABLED is set first and stays unless a vanity PIN overrides it below.
            activity.pinView.setState(PinViewState.DISABLED);

            final Contact2 contact;
            contact = Alaskaki.getAdsModel().getContact(activity.userUri);
            if (contact.status == TriState.YES) {
                // Visible only when the contact has the SubscriberBadge flag and restricted mode
                // is off; a badged contact in restricted mode gets GONE.
                activity.viewAllSubscriptionsArea.setVisibility(!contact.hasFlag(ContactFlag.SubscriberBadge)
                        || Alaskaki.getAdsModel().isRestrictedMode() ? View.GONE : View.VISIBLE);

                final String vanityPin = contact.vanityPin;
                if (!TextUtils.isEmpty(vanityPin)) {
                    activity.pinView.setState(PinViewState.VANITY_PIN);
                    activity.pinView.setPin(vanityPin);
                }
            }
        }
    }
}
