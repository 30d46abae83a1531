/*
 * Turns a map of thumbnail sizes to URLs into a JSON array of entries with x, y and url. It also
 * picks from such an array the URL whose size is nearest a target.
 */
package com.melralin.util;

import android.net.Uri;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.melralin.BbmLog;

public final class ThumbnailUtils {
    /**
     * Compares squared size distance, so no square root is needed. For a 100 by 100 target, 64x64
     * scores 2592 and 128x128 scores 1568, so the 128 URL wins. Because of <=, a later entry wins
     * a tie. An empty array returns "", and a missing x or y counts as 0.
     */
    public static String findNearestThumbnailUrl(JSONArray thumbnails, int targetX, int targetY) {
        int bestDistance = Integer.MAX_VALUE;
        String bestUrl = "";
        for (int index = 0; index < thumbnails.length(); index++) {
            JSONObject thumbnail = thumbnails.optJSONObject(index);
            String url = thumbnail.optString("url");
            int deltaX = thumbnail.optInt("x") - targetX;
            int deltaY = thumbnail.optInt("y") - targetY;
            int distance = (deltaX * deltaX) + (deltaY * deltaY);
            if (distance <= bestDistance) {
                bestUrl = url;
                bestDistance = distance;
            }
        }
        return bestUrl;
    }

    public static JSONArray buildThumbnailArray(Map<String, Uri> map, Uri uri) {
        JSONArray thumbnails = new JSONArray();
        // Keys have the form "<width>x<height>"
        for (String key : map.keySet()) {
            // 120 is the char code of 'x'. Keys without it are skipped, and "640x480" gives width
            // 640 and height 480.
            int indexOf = key.indexOf(120);
            if (indexOf != -1) {
                String widthText = key.substring(0, indexOf);
                String heightText = key.substring(indexOf + 1, key.length());
                try {
                    int width = Integer.parseInt(widthText);
                    int height = Integer.parseInt(heightText);
                    JSONObject thumbnail = new JSONObject();
                    thumbnail.put("x", width);
                    thumbnail.put("y", height);
                    thumbnail.put("url", map.get(key).toString());
                    thumbnails.put(thumbnail);
                } catch (NumberFormatException e) {
                    BbmLog.logError("Error parsing resolution supplied by dropbox thumbnail", e);
                } catch (JSONException e) {
                    BbmLog.logError("Error constructing JSON. This is probably a programming error", e);
                }
            }
        }
        // Only when no key could be parsed is the given URI added, as a single 48 by 48 entry;
        // with a null URI the array stays empty.
        if (thumbnails.length() == 0 && uri != null) {
            try {
                JSONObject fallback = new JSONObject();
                fallback.put("x", 48);
                fallback.put("y", 48);
                fallback.put("url", uri.toString());
                thumbnails.put(fallback);
            } catch (JSONException e) {
                BbmLog.logError(e);
            }
        }
        return thumbnails;
    }
}
