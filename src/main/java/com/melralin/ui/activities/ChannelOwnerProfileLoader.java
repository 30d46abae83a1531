/*
 * Fills the channel owner profile form from the `"channelOwnerProfile"` user setting. `evaluate`
 * reads the JSON under `"value"`, copies each field into both an activity field and its matching
 * input, and then does the same for the nested `"address"` object. Any exception is logged, and
 * the fields set before it keep their values.
 */
package com.melralin.ui.activities;

import com.melralin.AppLog;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.AttachmentItem;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;

import org.json.JSONObject;

final class ChannelOwnerProfileLoader extends ObservableMonitor
{
    final ChannelOwnerProfileActivity activity;

    ChannelOwnerProfileLoader(ChannelOwnerProfileActivity channelownerprofileactivity)
    {
        super((byte) 0);
        activity = channelownerprofileactivity;
    }

    protected final void evaluate()
        throws ObservableException
    {
        try
        {
            AttachmentItem settingResult = activity.userDataModel.getSetting("channelOwnerProfile");
            // Only a `YES` state carries data; any other state leaves the form untouched.
            if(settingResult.state == TriState.YES)
            {
                JSONObject jsonobject1 = settingResult.json.optJSONObject("value");
                if(jsonobject1 != null)
                {
                    // `getString` throws when `"name"` is missing, which skips every other field;
                    // the `optString` calls below give `""` for missing keys instead.
                    activity.userName = jsonobject1.getString("name");
                    activity.userNameField.setText(activity.userName);
                    // Places the cursor after the loaded name so typing continues at its end.
                    if(!StringUtils.isBlank(activity.userName))
                        activity.userNameField.setSelection(activity.userName.length());
                    activity.businessName = jsonobject1.optString("businessName");
                    activity.companyNameField.setText(activity.businessName);
                    activity.secondaryEmail = jsonobject1.optString("secondaryEmailAddress");
                    activity.secondaryEmailField.setText(activity.secondaryEmail);
                    activity.phoneNumber = jsonobject1.optString("phoneNumber");
                    activity.phoneNumberField.setText(activity.phoneNumber);
                    // `getJSONObject` throws when `"address"` is absent or not an object, so the
                    // address fields stay as they were while the fields above are already filled.
                    if(jsonobject1.getJSONObject("address") != null)
                    {
                        JSONObject jsonobject2 = jsonobject1.getJSONObject("address");
                        activity.street = jsonobject2.optString("street");
                        activity.streetField.setText(activity.street);
                        activity.city = jsonobject2.optString("city");
                        activity.cityField.setText(activity.city);
                        activity.region = jsonobject2.optString("region");
                        // The `"region"` value is shown in the state field.
                        activity.stateField.setText(activity.region);
                        activity.postalCode = jsonobject2.optString("postalCode");
                        activity.zipField.setText(activity.postalCode);
                        activity.country = jsonobject2.optString("country");
                        activity.countryField.setText(activity.country);
                    }
                }
            }
        }
        catch(Exception exception)
        {
            // Errors are only logged, so a malformed setting leaves a partly filled form instead
            // of closing the screen.
            AppLog.logError(exception);
        }
    }
}
