/*
 * Builds and submits a channel update when the details screen is saved. As a Condition,
 * isSatisfied reports false while the loaded channel's state is MAYBE and true otherwise. If the
 * user can manage the channel, it first compares each edit field with the loaded channel and
 * collects changed values into one JSON message keyed by the channel uri. Only when at least one
 * field changed is the message wrapped as a list change of type channel and registered with the
 * object store.
 */
package com.melralin.ui.appdetails;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.util.CountryUtils;
import com.melralin.util.TriState;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class ChannelDetailsSaver implements Condition {
    final ChannelDetailsFragment fragment;

    ChannelDetailsSaver(ChannelDetailsFragment ChannelDetailsFragment) {
        fragment = ChannelDetailsFragment;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        boolean satisfied;
        // The channel is still loading, so the condition is unmet and nothing is sent.
        if (fragment.channelLoader.get2().state == TriState.MAYBE) {
            satisfied = false;
        } else {
            if (fragment.channelLoader.get2().canManage) {
                // message always carries uri; other keys are added only for fields that differ,
                // and dirty records whether any was added, so an unchanged form sends nothing.
                JSONObject message = new JSONObject();
                try {
                    message.put("uri", fragment.channelUri);

                    boolean dirty = false;

                    if (fragment.avatarUri != null && !fragment.avatarUri.isEmpty()) { // do we have an avatar?
                        // Any non-empty avatarUri counts as a change; it is not compared with the
                        // loaded channel's avatar.
                        message.put("imagePath", fragment.avatarUri);
                        dirty = true;
                    }

                    EditText channelNameTextView = (EditText) fragment.rootView.findViewById(R.id.channel_name_editable);
                    String title = channelNameTextView.getText().toString();

                    // Hidden fields are skipped, so only visible fields can produce changes; a
                    // name cleared to empty is not sent and the existing name stays.
                    if ((channelNameTextView.getVisibility() == View.VISIBLE) && (title.compareTo(fragment.channelLoader.get2().name) != 0)) {
                        if (!title.isEmpty()) {
                            message.put("displayName", title);
                            dirty = true;
                        }
                    }
                    EditText channelStatusTextView = (EditText) fragment.rootView.findViewById(R.id.channel_status_editable);
                    String status = channelStatusTextView.getText().toString();

                    // Status is compared without a visibility check, and an emptied status that
                    // differs is sent.
                    if (status.compareTo(fragment.channelLoader.get2().statusMessage) != 0) {
                        message.put("customStatus", status);
                        dirty = true;
                    }

                    EditText channelDescriptionTextView = (EditText) fragment.rootView.findViewById(R.id.channel_description_editable);
                    String description = channelDescriptionTextView.getText().toString();

                    if ((channelDescriptionTextView.getVisibility() == View.VISIBLE) && (description.compareTo(fragment.channelLoader.get2().description) != 0)) {
                        message.put("description", description);
                        dirty = true;
                    }

                    EditText channelPhoneNumberTextView = (EditText) fragment.rootView.findViewById(R.id.phone_edit_text);
                    String phoneNumber = channelPhoneNumberTextView.getText().toString();

                    if ((channelPhoneNumberTextView.getVisibility() == View.VISIBLE) && (phoneNumber.compareTo(fragment.channelLoader.get2().phone) != 0)) {
                        message.put("phoneNumber", phoneNumber);
                        dirty = true;
                    }

                    EditText channelEmailTextView = (EditText) fragment.rootView.findViewById(R.id.email_edit_text);
                    String email = channelEmailTextView.getText().toString();

                    if ((channelEmailTextView.getVisibility() == View.VISIBLE) && (email.compareTo(fragment.channelLoader.get2().email) != 0)) {
                        message.put("contactEmailAddress", email);
                        dirty = true;
                    }

                    EditText channelWebsiteTextView = (EditText) fragment.rootView.findViewById(R.id.website_edit_text);
                    String website = channelWebsiteTextView.getText().toString();

                    if ((channelWebsiteTextView.getVisibility() == View.VISIBLE) && (website.compareTo(fragment.channelLoader.get2().website) != 0)) {
                        message.put("webAddress", website);
                        dirty = true;
                    }

                    fragment.countrySpinner = (Spinner) fragment.rootView.findViewById(R.id.channel_details_countries);
                    // Position 0 never produces a country change. Example: selectedCountryIndex 3
                    // with the spinner at 5 sends the code at position 5, while the spinner at 0
                    // sends nothing.
                    if (fragment.selectedCountryIndex != fragment.countrySpinner.getSelectedItemPosition() && fragment.countrySpinner.getSelectedItemPosition() > 0) {
                        // Parsing the location's string form yields a new object, so only the copy
                        // gets the new country while other location keys are carried over.
                        JSONObject locationChangedObj = new JSONObject(fragment.channelLoader.get2().location.toString());
                        locationChangedObj.put("country", CountryUtils.countryCodeAt(fragment.countrySpinner.getSelectedItemPosition()));
                        message.put("location", locationChangedObj);
                        dirty = true;
                    }

                    if (dirty) {
                        List<JSONObject> channelObjects = new LinkedList<JSONObject>();
                        channelObjects.add(message);

                        ((ObjectStore) Alaskaki.getAdsModel()).register(MessageFactory.requestListChange(channelObjects, "channel"));
                    }

                } catch (JSONException e) {
                    // The exception can only come before registration, so nothing is sent, yet the
                    // method still returns true.
                    AppLog.logError(e);
                }
            }
            // Reached for every non-MAYBE state, including when the user cannot manage the
            // channel.
            satisfied = true;
        }
        return satisfied;
    }
}
