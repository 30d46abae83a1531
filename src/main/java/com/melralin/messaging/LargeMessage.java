/*
 * A JSON object that describes a large message by a path and a status. The path is stored both as
 * a JSON property and in a plain field. readFrom refreshes the fields from another JSON object,
 * and equality looks only at the two fields.
 */
package com.melralin.messaging;

import android.text.TextUtils;

import com.melralin.BbmLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class LargeMessage extends JSONObject {
    public String path;

    public LargeMessageStatus status = LargeMessageStatus.Unspecified;

    public LargeMessage() {
    }

    /**
     * A null or empty path is only logged, leaving an object with no properties and a null path
     * field.
     */
    public LargeMessage(String path) {
        if (!TextUtils.isEmpty(path)) {
            try {
                put("path", path);
                this.path = path;
            } catch (JSONException e) {
                BbmLog.logError(e, "Cannot create LargeMessage object");
            }
        } else {
            BbmLog.logError("Cannot create LargeMessage object: path is empty");
        }
    }

    /**
     * Missing keys keep the current values, and an unknown status string becomes Unspecified. Only
     * the fields change; this object's own JSON properties are not updated.
     */
    public final void readFrom(JSONObject json) {
        path = json.optString("path", path);
        status = LargeMessageStatus.fromValue(json.optString("status", status.toString()));
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((path == null) ? 0 : path.hashCode());
        result = prime * result + ((status == null) ? 0 : status.hashCode());
        return result;
    }

    /**
     * Compares path and status only, so two objects with different JSON contents can still be
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        LargeMessage other = (LargeMessage) obj;
        if (path == null) {
            if (other.path != null)
                return false;
        } else if (!path.equals(other.path))
            return false;
        if (status == null) {
            if (other.status != null)
                return false;
        } else if (!status.equals(other.status))
            return false;
        return true;
    }
}
