/*
 * Fills the profile screen from the viewed user's contact each time the monitor evaluates, and
 * does nothing until that contact's status is YES. It first decides whether the edit controls are
 * enabled and whether the policies menu item must change. Then it writes the header, the location
 * and local time, the display name, the status line, the presence text, the PIN text and the
 * avatar. Last, it reads the user's profile updates to show or hide the empty-feed view.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.Contact2;
import com.melralin.model.Notification3;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.InlineImageTextView;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.TriState;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Updates the profile views from the viewed contact.
 */
final class ProfileUpdateTask extends ObservableMonitor {

    final ViewProfileActivity activity;
    ProfileUpdateTask(ViewProfileActivity activity) {
       this.activity = activity;
    }

    @Override
     protected final void evaluate() throws ObservableException {
        final Contact2 contact;
        boolean hideDescriptionButton = false;
        contact = Alaskaki.getAdsModel().getUser(activity.userUri);
        if (contact.status == TriState.YES) {
            // True only on the own profile with a non-empty personal message; viewing anyone else
            // always clears it.
            if (activity.isSelf && !contact.personalMessage.isEmpty()) {
                activity.hasOwnPersonalMessage = true;
            } else{
                activity.hasOwnPersonalMessage = false;
            }
            if(Alaskaki.getAdsModel().isCloudDirectoryEnabled()){
                activity.bindCloudDirectory();
                ViewProfileActivity.access$2700(activity, contact.org);
                // A true value hides the edit controls below. On the own profile that happens when
                // its org is read-only; for another user, when MessageTextHelper.isEligibleContact
                // holds.
                final boolean cloudFile =
                activity.isSelf ? ProtectionUtils.isReadOnly(contact.org) : MessageTextHelper.isEligibleContact(contact.uri);
                if (cloudFile) {
                    hideDescriptionButton = true;
                } else {
                    hideDescriptionButton = false;
                }
            } else{
                // Without the cloud directory, its view is hidden and the edit controls stay
                // enabled.
                activity.cloudDirectoryView.setVisibility(View.GONE);
                hideDescriptionButton = false;
            }

            boolean policiesVisible = activity.isSelf && ProtectionUtils.isConnected();
            // The menu is invalidated only when the value flips, not on every evaluation.
            if (activity.policiesVisible != policiesVisible) {
                activity.policiesVisible = policiesVisible;
                // Call to make sure policies item in own user's overflow menu is shown/hidden
                activity.invalidateOptionsMenu();
            }

            if(hideDescriptionButton){
                activity.descriptionEditButton.setClickable(false);
                activity.displayNameEditIcon.setVisibility(View.GONE);
            } else{
                activity.descriptionEditButton.setClickable(true);
                activity.displayNameEditIcon.setVisibility(View.VISIBLE);
            }

            // The header text view is not present in every layout.
            if (activity.headerText != null) {
                activity.headerText.setText(MessageTextHelper.getDisplayName(contact));
            }

            if (contact.showLocationTimezone) {
                activity.locationContainer.setVisibility(View.VISIBLE);
                String location;
                InlineImageTextView mLocationTimezoneView = activity.locationTimezone;
                // TimeZone.getTimeZone returns GMT for an id it does not recognise, so an unknown
                // timezone shows GMT time instead of failing.
                TimeZone tz = TimeZone.getTimeZone(contact.timezone);
                Calendar now = new GregorianCalendar(tz); // gives local time
                String minute = "";
                // The hour is 0 to 23 without padding, while minutes are padded to two digits:
                // 09:05 shows as 9:05 and 14:30 as 14:30.
                int hour = now.get(Calendar.HOUR_OF_DAY);

                if (now.get(Calendar.MINUTE) < 10) {
                    minute = "0" + now.get(Calendar.MINUTE);
                } else {
                    minute = String.valueOf(now.get(Calendar.MINUTE));
                }
                // The zone's short name as it stands at the time shown: the daylight-time name
                // only while the zone is in daylight time.
                String timezone = tz.getDisplayName(tz.inDaylightTime(now.getTime()), TimeZone.SHORT);

                if (contact.location.isEmpty()) {
                    location = hour + ":" + minute + " " + timezone;
                } else {
                    // With a location the text reads like *Home*14:30 UTC, with no space after the
                    // closing star; without a location it is just 14:30 UTC.
                    location = "*" + contact.location + "*" + hour + ":" + minute + " " + timezone;
                }

                mLocationTimezoneView.setText(location);
            } else {
                activity.locationContainer.setVisibility(View.GONE);
            }

            activity.displayDescription.setText(MessageTextHelper.getDisplayName(contact));
            activity.statusMessage
                    .setText(MessageTextHelper.getStatusLine(activity, contact));

            // The two known English values are replaced by localized strings and an empty value by
            // the unknown string; any other value is shown as it is.
            String status = contact.currentStatus;
            if (status.equals("Busy")) {
                status = activity.getString(R.string.main_status_busy);
            } else if (status.equals("Available")) {
                status = activity.getString(R.string.main_status_available);
            } else if (status.isEmpty()) {
                status = activity.getString(R.string.main_status_unknown);
            }
            activity.statusText.setText(status);

            // Upper-cased with the default locale.
            activity.pinText.setText(MessageTextHelper.getFirstRecipient(contact).toUpperCase());

            activity.avatar.setContent(contact);

            // The raw cast treats the observable's value as a list; a null value leaves the
            // empty-feed view as it was.
            final List<Notification3> notifications = (List) Alaskaki.getAdsModel().getProfileUpdates(
                        activity.userUri).get();

            // The empty feed view is not present in every layout.
            if (activity.emptyFeedView != null && notifications != null) {
                if (notifications.size() > 0) {
                    activity.emptyFeedView.setVisibility(View.GONE);
                } else {
                    activity.emptyFeedView.setVisibility(View.VISIBLE);
                }
            }

        }

    }

}
