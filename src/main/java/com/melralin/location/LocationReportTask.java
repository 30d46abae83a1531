/*
 * A Condition that LocationManager2.reportLocation hands to ConditionMonitor. Once the
 * "locationReporting" global is YES, it copies the displacement and interval settings into the
 * manager and connects the API client. The connection callback then builds its LocationRequest
 * from those manager fields.
 */
package com.melralin.location;

import com.melralin.BbmLog;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.UserDataModel;
import com.melralin.util.AttachmentItem;
import com.melralin.util.TriState;

import org.json.JSONObject;

// Connects the location client once location reporting is enabled
final class LocationReportTask implements Condition {

    final LocationManager2 manager;

    LocationReportTask(LocationManager2 manager) {
        this.manager = manager;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        try {
            AttachmentItem observable0 = manager.coreService
                    .getGlobal("locationReporting");

            if (observable0.state == TriState.YES) {
                JSONObject value = observable0.json.optJSONObject("value");
                String displacement = value.getString("displacement");
                // Both settings are written before connect(), so the connection callback reads the
                // new values and not the defaults.
                manager.minDisplacement = Float.valueOf(displacement);

                String sampleInterval = value.getString("sampleInterval");
                // convert to ms
                manager.sampleInterval = 1000L * Long.valueOf(sampleInterval);

                manager.apiClient.connect();
                UserDataModel.enableLocationReporting();

                return true;
            }
        } catch (Exception ex) {
            // Any failure here returns false and leaves the condition unsatisfied. That covers a
            // missing "value" object, a missing key or a non-numeric string. A displacement parsed
            // before a later failure keeps its new value.
            BbmLog.logError(ex);
        }
        return false;
    }

}
