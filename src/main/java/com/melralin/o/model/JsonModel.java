package com.melralin.o.model;

import com.melralin.AppLog;
import com.melralin.util.JsonUtil;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base for models parsed from JSON; fromJson fills this model and returns it.
 */
public abstract class JsonModel
{
    public abstract JsonModel fromJson(JSONObject json);

    protected static String optStringOrDefault(JSONObject json, String key, String defaultValue)
    {
        String result = defaultValue;
        // isNull is true for a missing key and for JSON null, so both give defaultValue rather
        // than the text "null". Non-string values come back in string form, e.g. 5 as "5".
        if (json != null && !json.isNull(key))
        {
            result = json.optString(key, defaultValue);
        }
        return result;
    }

    /**
     * Parses a list of type 'T', A Model extending JsonModel which is used to populate the model.
     * The model must have a no-argument constructor.
     *
     * @param json        - Root Json Object from which we get the JsonArray object
     * @param key         - KeyValue used to find the JsonArray within the json
     * @param type        - Type of array entry
     * @param <T>         - Generic Type used for output list
     * @return            - List of output Models
     */
    public static <T extends JsonModel> List<T> parseList(final Class<T> type, final String key, final JSONObject json)
    {
        JSONArray jsonArray = json.optJSONArray(key);
        // json must not be null. The result is never null and is empty when the key is missing.
        int arrayLen = jsonArray != null ? jsonArray.length() : 0;
        List<T> output = new ArrayList<T>(arrayLen);
        if (jsonArray != null)
        {
            for (int i = 0; i < arrayLen; i++)
            {
                JSONObject model = jsonArray.optJSONObject(i);
                if (model != null)
                {
                    try
                    {
                        // Adds what fromJson returns, so that must be a T. Non-object entries are
                        // skipped, and creation or parse failures are logged and skipped, so the
                        // list can be shorter than the array.
                        output.add((T) type.newInstance().fromJson(model));
                    }
                    catch (Exception e)
                    {
                        AppLog.logError(e, "Unable to create list " + key);
                    }
                }
            }
        }
        return output;
    }

    /**
     * Parses a list of Strings.
     *
     * @param json        - Root Json Object from which we get the JsonArray object
     * @param key         - KeyValue used to find the JsonArray within the json
     * @return            - List of strings
     */
    public static List<String> parseStringList(final String key, final JSONObject json)
    {
        List<String> strings = new ArrayList<String>();
        // json must not be null; a missing key gives an empty list.
        JSONArray array = json.optJSONArray(key);
        if (array != null) {
            strings = Lists.newArrayList(JsonUtil.toStringArray(array));
        }
        return strings;
    }
}
