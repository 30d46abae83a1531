/*
 * Handles the services reply to the loader's request. It reacts only to a virtualGoodsContent
 * message of type Services that carries the loader's cookie, then unregisters itself, so it acts
 * once per loadServices call. A successful reply with a new path is saved in memory and settings,
 * and loading starts from it only if no path was known before. An empty path or a failed result
 * marks the load as failed only when no earlier path exists.
 */
package com.melralin.services;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;

import org.json.JSONException;
import org.json.JSONObject;

final class ServicesPathListener implements Listener {

    final ServicesAssetsLoader servicesLoader;

    ServicesPathListener(ServicesAssetsLoader loader) {
        servicesLoader = loader;
    }

    @Override
    public final void onMessage(ProtocolMessage evt) {
        try {
            // JSONObject.get throws JSONException for a missing key, which the catch below logs.
            if ("virtualGoodsContent".equals(evt.key)
                    && servicesLoader.cookie.equals(evt.body.get
                    ("cookie"))) {
                JSONObject body = evt.body;
                if ("Services".equals(body.get("type"))) {
                    // Removed before the result is checked, so a failed reply also ends listening
                    // until loadServices adds the listener again.
                    Alaskaki.getAdsModel().connection.removeListener(this);
                    if ("Success".equals(body.get("result"))) {
                        String path = body.getString("path");

                        if (path.isEmpty()) {
                            BbmLog.logWarning("%svirtualGoodsContent request for Services failed. The path of services is empty.", servicesLoader.logPrefix);
                            if (TextUtils.isEmpty(servicesLoader.servicesPath)) {
                                servicesLoader.markLoadFailed();
                            }
                        } else if (!path.equals(servicesLoader.servicesPath)) {
                            // With a prior path, loading already started from it in loadServices,
                            // so the new path is only stored for the next load. For example, with
                            // old path A and reply B, no task starts now and B is used next time.
                            if (TextUtils.isEmpty(servicesLoader.servicesPath)) {
                                servicesLoader.loadServicesFrom(path);
                            }
                            servicesLoader.servicesPath = path;
                            Alaskaki.getSettings().setServicesPath(servicesLoader.servicesPath);
                        }
                    } else {
                        // A saved path remains usable after a failed reply, so failure is recorded
                        // only when none exists.
                        if (TextUtils.isEmpty(servicesLoader.servicesPath)) {
                            servicesLoader.markLoadFailed();
                        }

                        BbmLog.logWarning("%svirtualGoodsContent request for Services failed. Result: %s",
                                servicesLoader.logPrefix,
                                body.get("result"));

                    }

                }

            }

        } catch (JSONException e) {
            BbmLog.logError(e, "%sNot able to get virtualGoodsContent Services parameters", servicesLoader.logPrefix);
        }
    }


    @Override
    public final void onDisconnected() {
        //do nothing
    }
}
