/*
 * Handles the shop-front reply to the loader's request. For a virtualGoodsContent message of type
 * ShopFront with the loader's cookie, it removes itself and reads the JSON file named by the
 * reply's path. It then stores that file's newContent ids and newContentTs on the loader, and
 * applySplat later passes those values to ServiceUtils.splatCollectionIds. A failed result, an
 * unreadable file or a missing newContent array leaves the loader's previous values unchanged.
 */
package com.melralin.services;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.util.FileUtils;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ShopFrontListener implements Listener {

    final ServicesAssetsLoader servicesLoader;

    ShopFrontListener(ServicesAssetsLoader loader) {
        servicesLoader = loader;
    }

    @Override
    public final void onMessage(ProtocolMessage evt) {
        try {
            if ("virtualGoodsContent".equals(evt.key)
                    && servicesLoader.cookie.equals(evt.body.get
                    ("cookie"))) {
                JSONObject body = evt.body;
                if ("ShopFront".equals(body.get("type"))) {
                    // Removed before the result is checked, so a failed reply also ends listening
                    // until the next loadServices adds the listener again.
                    Alaskaki.getAdsModel().connection.removeListener(this);
                    if ("Success".equals(body.get("result"))) {
                        String file = body.getString("path");

                        JSONObject json = FileUtils.readJsonFile(file);
                        if (json == null) {
                            BbmLog.logError("%svirtualGoodsContent request for ShopFront failed to get json from file.", servicesLoader.logPrefix);
                        } else {
                            JSONArray newContent = json.optJSONArray("newContent");
                            if (newContent == null) {
                                BbmLog.logDebug("%sShopFront - missing the parameter newContent. No new service collections to splat", servicesLoader.logPrefix);
                            } else {
                                // Defaults to 0 when the key is absent or not a number.
                                long newContentTs = json.optLong("newContentTs", 0);
                                BbmLog.logDebug("%sSuccessfully received ShopFront, " +
                                        "newContentTs=%d, newContent=%s", servicesLoader.logPrefix, newContentTs, newContent.toString());

                                HashSet<String> newContentIds = new HashSet<>();
                                for (int i = 0; i < newContent.length(); i++) {
                                    // Empty strings, including those returned for missing entries,
                                    // are skipped. For example, ["a", "", "b"] yields the set {a,
                                    // b}.
                                    String contentId = newContent.optString(i);
                                    if (!contentId.isEmpty()) {
                                        newContentIds.add(contentId);
                                    }
                                }
                                // The set is replaced, not merged, so only the latest reply's ids
                                // are splatted.
                                servicesLoader.newContentIds = newContentIds;
                                servicesLoader.newContentTs = newContentTs;
                            }

                        }

                    } else {
                        BbmLog.logWarning("%svirtualGoodsContent request for ShopFront failed.", servicesLoader.logPrefix);
                    }

                }

            }

        } catch (JSONException e) {
            BbmLog.logError(e, "%sFailed to get parameters from ShopFront", servicesLoader.logPrefix);
        }
    }


    @Override
    public final void onDisconnected() {
        //do nothing
    }
}
