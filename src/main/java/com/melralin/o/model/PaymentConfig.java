/*
 * Parses a payment configuration response into a PaymentConfig and decides whether carrier billing
 * is enabled. It does this by matching the store type, followed by the device's home network
 * value, against the ids in "enabledcarriers". The matching entry is passed to
 * EnabledCarrierInfo.parse to get its subscription flag. empty() builds a config with no carrier
 * and every version set to the sentinel, so hasVersion is false.
 */
package com.melralin.o.model;

import android.content.Context;

import com.melralin.AppLog;
import com.melralin.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentConfig {
    /**
     * A malformed response or any missing required key throws JSONException, which is caught
     * below, so callers must handle a null result.
     */
    public static PaymentConfig parse(String response, Context context, StoreType storeType) {
        PaymentConfig paymentConfig = null;
        try {
            JSONObject carrierConfig = new JSONObject(response);
            int version              = carrierConfig.getInt("version");
            Long cacheDuration       = carrierConfig.getLong("cacheduration");
            int cachedVersion        = carrierConfig.getInt("cachedversion");
            String bangoHostedUrl    = carrierConfig.getString("bangohostedurl");

            boolean carrierEnabled = false;
            EnabledCarrierInfo enabledCarrierInfo = null;
            // getJSONObject throws instead of returning null when the key is missing, so a missing
            // "carrierbillinginfo" also ends in the null result.
            JSONObject carrierBillingInfo = carrierConfig.getJSONObject("carrierbillinginfo");
            if (carrierBillingInfo != null) {
                // Colons are stripped before matching; for example, a value "123:45" with store
                // type GOOG gives the id "GOOG12345".
                String mccmnc = NetworkUtil.getHomeMccMnc(context).replace(":", "");
                // An empty value skips matching and leaves carrier billing disabled with no
                // carrier info.
                if (mccmnc != null && !mccmnc.isEmpty())
                {
                    String enabledId = storeType.toString() + mccmnc;

                    JSONArray enabledCarriers = carrierBillingInfo.getJSONArray("enabledcarriers");
                    // The first entry with a matching id wins; the break ignores any later
                    // duplicates.
                    for (int i = 0; i < enabledCarriers.length(); ++i) {
                        String carrierId = enabledCarriers.getJSONObject(i).getString("id");
                        if (carrierId != null && carrierId.equals(enabledId)) {
                            carrierEnabled = true;
                            // If the matched entry lacks its store or subscription key,
                            // carrierEnabled is still true but carrierInfo ends up null.
                            enabledCarrierInfo = EnabledCarrierInfo.parse(enabledCarriers.getJSONObject(i));
                            break;
                        }
                    }
                }
            }

            paymentConfig = new PaymentConfig(
                carrierEnabled,
                version,
                cacheDuration,
                cachedVersion,
                bangoHostedUrl,
                enabledCarrierInfo);
        } catch (JSONException e) {
            AppLog.logError("Parsing PaymentConfig failed.");
        }
        return paymentConfig;
    }

    public static PaymentConfig empty() {
        return new PaymentConfig(
            false,
            UNSET_VERSION,
            UNSET_VERSION,
            UNSET_VERSION,
            "",
            null);
    }

    /**
     * Sentinel meaning "no version". empty() passes it for version, cache duration and cached
     * version, and the constructor compares against it to set hasVersion.
     */
    private static int UNSET_VERSION = -1;

    public boolean carrierEnabled;
    public boolean hasVersion;
    private int version;
    public EnabledCarrierInfo carrierInfo;
    private int cachedVersion;
    private long cacheDuration;
    public String bangoHostedUrl;

    private PaymentConfig(
        boolean carrierEnabled,
        int version,
        long cacheDuration,
        int cachedVersion,
        String bangoHostedUrl,
        EnabledCarrierInfo carrierInfo)
    {
        this.carrierEnabled = carrierEnabled;
        this.version = version;
        this.cacheDuration = cacheDuration;
        this.cachedVersion = cachedVersion;
        this.bangoHostedUrl = bangoHostedUrl;
        // A parsed response whose version is -1 also ends up with hasVersion false.
        this.hasVersion = version != UNSET_VERSION;
        this.carrierInfo = carrierInfo;
    }
}
