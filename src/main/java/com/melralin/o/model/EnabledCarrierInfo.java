/*
 * Holds the carrier entry that matched during payment-config parsing: its store type and whether
 * subscriptions are enabled for it. Instances can only be created through parse.
 */
package com.melralin.o.model;

import com.melralin.AppLog;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class EnabledCarrierInfo implements Serializable
{
    public static EnabledCarrierInfo parse(JSONObject carrierInfo) {
        EnabledCarrierInfo enabledCarrierInfo = null;
        try
        {
            // StoreType.fromCode maps any unrecognised code to UNKW rather than failing.
            StoreType store = StoreType.fromCode(carrierInfo.getString("store"));
            String subscriptionEnabledText    = carrierInfo.getString("subenabled");
            // Only the exact string "Y" enables subscriptions; any other value, lowercase "y"
            // included, disables them.
            boolean subscriptionEnabled       = subscriptionEnabledText.compareTo("Y") == 0;

            enabledCarrierInfo = new EnabledCarrierInfo(subscriptionEnabled, store);
        }
        catch (JSONException e)
        {
            // A missing "store" or "subenabled" key lands here, so parse returns null rather than
            // a partly filled object.
            AppLog.logError("Parsing EnabledCarrierInfo failed.");
        }
        return enabledCarrierInfo;
    }

    public boolean subscriptionEnabled;
    private StoreType store;

    private EnabledCarrierInfo(boolean enabled, StoreType store) {
        subscriptionEnabled = enabled;
        this.store = store;
    }
}
