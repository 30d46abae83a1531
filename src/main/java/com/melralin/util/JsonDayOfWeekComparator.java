/*
 * Orders JSON objects by their "dayOfWeek" integer, treating 0 as 7 and a missing or non-numeric
 * value as 1, so the values 0, 1 and 3 sort as 1, 3, 0.
 */
package com.melralin.util;

import java.util.Comparator;

import org.json.JSONObject;

final class JsonDayOfWeekComparator implements Comparator<JSONObject> {
    private static int normalizeDayOfWeek(JSONObject json) {
        int dayOfWeek = json.optInt("dayOfWeek", 1);
        return dayOfWeek == 0 ? 7 : dayOfWeek;
    }

    @Override
    public final int compare(JSONObject first, JSONObject second) {
        int i = normalizeDayOfWeek(first);
        int j = normalizeDayOfWeek(second);
        return (i < j) ? -1 : ((i == j) ? 0 : 1);
    }
}
