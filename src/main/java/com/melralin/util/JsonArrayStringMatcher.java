package com.melralin.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;

public final class JsonArrayStringMatcher
{
	private static final String LOG_TAG = "JSONArrayStringMatcher";

	public ArrayList<Pattern> patterns = new ArrayList<>();

	/**
	 * Compiles each string of the given JSON array into a case-insensitive pattern.
	 *
	 * @param jsonString JSON array of regular expression strings.
	 */
	public JsonArrayStringMatcher(final String jsonString)
	{
		// All or nothing: patterns changes only if every element is a non-empty string that
		// compiles. Otherwise it stays an empty list, and "[]" also yields an empty list.
		ArrayList<Pattern> compiledPatterns = new ArrayList<>();

		// Sanity check if string is null or empty.
		if (TextUtils.isEmpty(jsonString))
		{
			Log.e(LOG_TAG, "json is empty");
		}
		else // Try to parse array.
		{
			try
			{
				JSONArray array = new JSONArray(jsonString);

				for (int index = 0; index < array.length(); index++)
				{
					Object stringObj = array.get(index);
					if (!(stringObj instanceof String))
					{
						Log.e(LOG_TAG, "Non-string parsed in jsonArray at index: " + index + "; aborting");
						// Returning here discards the patterns already compiled from earlier
						// elements.
						return;
					}

					String string = (String) stringObj;
					if (TextUtils.isEmpty(string))
					{
						Log.e(LOG_TAG, "Error parsing jsonArray at index: " + index + "; aborting");
						return;
					}
					else
					{
						try
						{
							// Case-insensitive, so "abc" also matches "ABC".
							Pattern newPattern = Pattern.compile(string, Pattern.CASE_INSENSITIVE);
							Log.v(LOG_TAG, "Successfully compiled regex " + string);

							// On successful compile, add to pattern collection.
							compiledPatterns.add(newPattern);
						}
						catch (PatternSyntaxException e)
						{
							Log.e(LOG_TAG, "Error compiling regex: " + string + "; aborting");
							return;
						}
					}
				}
			}
			catch (JSONException e)
			{
				// The whole input string is written to the log.
				Log.e(LOG_TAG, "Error parsing json string: " + jsonString + " with error: " + e.getMessage() + "; aborting");
				return;
			}

			// If it made it this far, then a compiled pattern collection should have been created
			// and can safely make the local pattern collection become that.
			patterns = compiledPatterns;
		}
	}
}
