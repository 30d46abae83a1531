/*
 * Parses an attribution JSON object into a url and two parallel lists, types and names, both
 * filled from the "identifiers" array. Index i in each list therefore comes from the same entry.
 */
package com.melralin.o.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Attribution extends JsonModel
{
    public String url;
    public ArrayList<String> types;
    public ArrayList<String> names;

    @Override
    public final JsonModel fromJson(JSONObject json)
    {
        return parse(json);
    }

    public final Attribution parse(final JSONObject json)
    {
        // On null input nothing is assigned, so url, types and names keep their previous values
        // (null on a fresh instance) and this is still returned.
        if (json != null)
        {
            url = optStringOrDefault(json, "url", "");
            types = new ArrayList<>();
            names = new ArrayList<>();
            JSONArray idList = json.optJSONArray("identifiers");
            if (idList != null)
            {
                for (int i = 0; i < idList.length(); i++)
                {
                    JSONObject id = idList.optJSONObject(i);
                    // Entries that are not objects are skipped for both lists at once, which keeps
                    // types and names the same length.
                    if (id != null) {
                        types.add(optStringOrDefault(id, "type", ""));
                        names.add(optStringOrDefault(id, "name", ""));
                    }
                }
            }
        }
        return this;
    }
}
