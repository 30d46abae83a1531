/*
 * Parses directory JSON: parseJson turns text into an array, logging and returning null if it is
 * malformed, and parseContacts builds DirectoryContact objects from an array, leaving out the
 * signed-in user's own entry.
 */
package com.melralin.util.directory;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class DirectoryParser {

    public static JSONArray parseJson(final String json) {

        JSONArray array = null;

        try {
            array = new JSONArray(json);
        } catch (JSONException jsonException) {
            BbmLog.logError(jsonException);
        }

        return array;
    }

    public static List<DirectoryContact> parseContacts(final JSONArray results) {

        final List<DirectoryContact> list = new ArrayList<DirectoryContact>();
        final long localUserId = Alaskaki.getAdsModel().getCurrentUser().regId;

        // A null array gives an empty list.
        if (results != null) {

            for (int i = 0; i < results.length(); ++i) {

                try {

                    // Each contact is built once to test its regId and again to keep it; an
                    // element that is not an object is logged and skipped while the rest are still
                    // read.
                    if (new DirectoryContact(results.getJSONObject(i)).regId == localUserId) {
                        continue;
                    }

                    list.add(new DirectoryContact(results.getJSONObject(i)));

                } catch (JSONException jsonException) {
                    BbmLog.logError(jsonException);
                }
            }
        }

        return list;
    }
}
