package com.melralin.ui.activities;

import android.net.Uri;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.services.ServiceUtils;
import com.melralin.util.AttachmentItem;
import com.melralin.util.TriState;

/**
 * A task that monitors the global virtual goods parameters setting and stores the current device
 * query parameters in it when they differ from the stored value.
 */
final class VirtualGoodsParamsTask extends ConditionMonitor {
    final MainActivity activity;

    VirtualGoodsParamsTask(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    protected final boolean checkDone() throws ObservableException {
        AttachmentItem virtGoods = Alaskaki.getAdsModel().getGlobal(
                "virtualGoodsContentParameters");
        TriState state = virtGoods.state;

        if (state == TriState.YES) {
            String prefValue = virtGoods.json.optString("value", "");

            Uri.Builder builder = new Uri.Builder();
            ServiceUtils.addDeviceQueryParams(builder);

            String queryValue = builder.build().getQuery();
            // Only a non-empty query that differs from the stored value is written. An empty
            // device query therefore never overwrites a stored one.
            if ((TextUtils.isEmpty(prefValue) || !prefValue.equals(queryValue))
                    && !TextUtils.isEmpty(queryValue)) {
                Alaskaki.getAdsModel().setGlobal("virtualGoodsContentParameters",
                        queryValue);
            }

            // servicesLoader is updated on every YES pass, even when nothing was written.
            if (activity.servicesLoader != null) {
                activity.servicesLoader.loadServices();
            }
        }
        // The check finishes on YES or NO. Only MAYBE keeps it running.
        return state != TriState.MAYBE;
    }
}
