/*
 * Holds one metadata record for WordLibrary: four integers read from a JSON object, each 0 when
 * its key is missing or not convertible to an int, plus the owning library.
 */
package com.melralin.util;

import org.json.JSONException;
import org.json.JSONObject;

final class WordEntry {
    final WordLibrary owner;
    int length;
    int total;
    int startIndex;
    int startPosition;

    WordEntry(WordLibrary owner, final JSONObject data) throws JSONException {
        this.owner = owner;
        this.length = data.optInt("length", 0);
        this.total = data.optInt("total", 0);
        this.startIndex = data.optInt("start_index", 0);
        this.startPosition = data.optInt("start_position", 0);
    }
}
