package com.melralin.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.melralin.AppLog;

/**
 * Static helpers for org.json values. JSONObject has no value-based equals or hashCode, so callers
 * compare and hash through jsonEquals and jsonHashCode.
 */
public final class JsonUtil {

	/**
	 * Converts a JSONArray to an array of String.
	 * 
	 * @param array
	 * @return
	 */
	public static String[] toStringArray(JSONArray array) {
		// optString converts each element, so the result always has exactly array.length()
		// entries.
		String[] result = new String[array.length()];
		for (int i = 0; i < array.length(); i++) {
			result[i] = array.optString(i);
		}
		return result;
	}

	/**
	 * Determines if two JSONObject instances are equal. JSONObject does not
	 * override the Object equal() default implementation. This method
	 * recursively compares all key-value pairs in the specified objects. If a
	 * value is an instance of JSONObject, it is compared with this method.
	 * This causes recursion if the object contains embedded JSONObject
	 * instances. Other values, numbers included, are compared using equals().
	 * The .equals() method will return false when comparing numbers of
	 * different types. Otherwise its value is compared. For clarity any two
	 * numbers must be of the same type (i.e. Integer, Long, Float, Double) to
	 * be equal. In other words, the numbers 1 (integer) and 1d (double) will
	 * not be equal, but 1 (integer) and 1 (integer) are equal.
	 * 
	 * 
	 * @param left
	 *            The left side of the equality comparison.
	 * @param right
	 *            The right side of the equality comparison.
	 * @return True if they are equals, false if they are not.
	 */
	public static boolean jsonEquals(JSONObject left, JSONObject right) {

		// Identity also covers the case where both arguments are null.
		if (left == right) {
			return true;
		}

		if (left == null && right == null) {
			return true;
		} else if (left == null || right == null) {
			// Exactly one side is null here.
			return false;
		}

		// A JSONObject subclass never equals a plain JSONObject, even with the same content.
		if (left.getClass() != right.getClass()) {
			return false;
		}

		// Equal sizes, plus every left key being found on the right, means the key sets are
		// identical. Only left's keys need walking.
		if (left.length() != right.length()) {
			return false;
		}

		Iterator<String> keys = left.keys();
		while (keys.hasNext()) {
			String key = keys.next();

			try {
				Object vLeft = left.get(key);
				// get throws JSONException when right lacks the key, and the catch below turns
				// that into false.
				Object vRight = right.get(key);

				if (vLeft == null) {
					return false;
				} else {
					// Nested objects are compared recursively. Every other value, including a
					// JSONArray, goes through equals().
					if (vLeft instanceof JSONObject) {
						if (!(vRight instanceof JSONObject) || !jsonEquals((JSONObject) vLeft, (JSONObject) vRight)) {
							return false;
						}
					} else {
						// Numbers must share a boxed type, so Integer 1 and Double 1.0 are not
						// equal here.
						if (!vLeft.equals(vRight)) {
							return false;
						}
					}
				}
			} catch (JSONException e) {
				AppLog.logError(e);
				// The key is missing on the right side.
				return false;
			}

		}
		return true;
	}

	/**
	 * Computes a hash code for a JSONObject. JSONObject does not override the
	 * default implementation for hashCode(). This function recursively computes
	 * a hash code based on all keys and values. For values, if one is a
	 * JSONObject, the function self-recurses.
	 * 
	 * @param obj
	 * @return
	 */
	public static int jsonHashCode(JSONObject obj) {
		// Null hashes to 0, in line with jsonEquals treating two nulls as equal.
		if (obj == null) {
			return 0;
		}

		// Each entry's contribution is added to the running total, so the result does not depend
		// on key iteration order. For {"a":1}: 1 + 97 + 1 = 99.
		int hashCode = 1;
		Iterator<String> keys = obj.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			try {
				Object value = obj.get(key);

				if (value == null) {
					hashCode += key.hashCode();
				} else if (value instanceof JSONObject) {
					hashCode += key.hashCode();
					// A nested object's hash is added after the key's contribution, not multiplied
					// into it.
					hashCode += jsonHashCode((JSONObject) value);
				} else {
					hashCode += key.hashCode() + value.hashCode();
				}
			} catch (JSONException e) {
				AppLog.logError(e);
			}
		}

		return hashCode;
	}

	/**
	 * Merges two JSONObject() together. If left or right is null, a copy of
	 * the other is returned. Does not mutate left or right. Nested objects
	 * present on both sides are merged, other values are copied. Any key from
	 * left will overwrite the same key existing in right.
	 * 
	 * @param left
	 * @param right
	 * @return A merged JSONObject.
	 */
	public static JSONObject mergeJson(JSONObject left, JSONObject right) {

		// When either side is null, the result is a deep copy of the other.
		if (left == null) {
			return copyJson(right);
		}

		if (right == null) {
			return copyJson(left);
		}

		// Start from a copy of right so neither input is mutated. Left's entries are then laid
		// over it, so left wins on shared keys.
		JSONObject result = copyJson(right);

		Iterator<String> keys = left.keys();
		while (keys.hasNext()) {
			String key = keys.next();

			try {
				// optJSONObject gives null when right's value is missing or is not an object. Only
				// pairs with an object on both sides are merged.
				JSONObject vRight = result.optJSONObject(key);
				Object vLeft = left.get(key);

				if (vRight != null && vLeft instanceof JSONObject) {
					result.put(key, mergeJson((JSONObject) vLeft, vRight));
				} else {
					// Left's value replaces right's, copied through copyValue.
					result.put(key, copyValue(vLeft));
				}
			} catch (JSONException e) {
				AppLog.logError(e);
			}
		}

		return result;

	}

	/**
	 * Objects and arrays are deep-copied. Any other value is returned as the same instance.
	 */
	private static Object copyValue(Object input) {
		if (input instanceof JSONObject) {
			return copyJson((JSONObject) input);
		} else if (input instanceof JSONArray) {
			return copyJsonArray((JSONArray) input);
		}
		return input;
	}

	/**
	 * Converts a Collection, including nested collections, into a JSONArray.
	 * 
	 * @param value
	 *            any java object.
	 * @return a JSONArray for a Collection, otherwise value itself.
	 */
	public static Object toJsonValue(Object value) {
		// Recurses into elements, so nested collections become nested arrays. Maps and other
		// values pass through unchanged.
		if (value instanceof Collection) {
			Collection<?> c = (Collection<?>) value;
			JSONArray arr = new JSONArray();
			for (Object element : c) {
				arr.put(toJsonValue(element));
			}
			value = arr;
		}
		return value;
	}

	/**
	 * Performs a deep copy of a JSONObject.
	 * 
	 * @param json
	 * @return
	 */
	public static JSONObject copyJson(JSONObject json) {
		// On a JSONException, the keys copied so far are kept and the partial result is returned.
		JSONObject result = new JSONObject();

		try {

			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();

				Object value = json.opt(key);
				result.put(key, copyValue(value));
			}
		} catch (JSONException e) {
			AppLog.logError(e);
		}

		return result;
	}

	private static JSONArray copyJsonArray(JSONArray jsonArray) {
		JSONArray result = new JSONArray();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				// A JSONException stops the copy, and the elements already copied are kept.
				Object value = jsonArray.get(i);
				result.put(copyValue(value));
			}
		} catch (JSONException e) {
			AppLog.logError(e);
		}

		return result;
	}


	/**
	 * Verifies that every property of map that is present in the specified
         * json has an equal value there
	 * 
	 * @param json
	 *            The json to verify.
	 * @param map
	 *            The properties to check .
	 * 
	 * @return true if at least one property is present and all present properties
         * match, otherwise false
         *         
	 */
	public static boolean matchesMap(JSONObject json,Map<String,Object> map) {
            // result stays true until a checked property differs. checkFlag records that at least
            // one map key was present in json.
            boolean result =true;
            boolean checkFlag =false;
        Iterator<Map.Entry<String, Object>> values = map.entrySet().iterator();
        
        while(values.hasNext()){
            
            Map.Entry<String, Object> entry = values.next();
            String key = entry.getKey();

            // Keys that are missing or null in the json are skipped
            if (!json.isNull(key)) {
                
                // The map value's type decides how the json side is read and compared.
                if(entry.getValue() instanceof String){
                    //If Data Type is String 
                    checkFlag = true;
                    result = ObjectUtils.objectsEqual(entry.getValue().toString(), json.optString(key));
                    
                }
                else if(entry.getValue() instanceof Boolean){
                    //If Data Type is Boolean 
                    checkFlag = true;
                    result = ObjectUtils.objectsEqual(((Boolean)entry.getValue()).booleanValue(), json.optBoolean(key));
                    
                }
                else if(entry.getValue() instanceof Double){
                    //If Data Type is Double 
                    checkFlag = true;
                    result = ObjectUtils.objectsEqual(((Double)entry.getValue()).doubleValue(), json.optDouble(key));
                    
                }            
                else if(entry.getValue() instanceof Integer){
                    //If Data Type is Integer 
                    checkFlag = true;
                    // A json string is parsed and a double is truncated toward zero, so 3.9
                    // matches 3. An empty string counts as 0. A non-numeric string throws
                    // NumberFormatException out of this method.
                    Object val = json.opt(key); 
                    //the json value may be a string
                    int result2 = 0;
                    if(val instanceof String){
                        String jsonVal = (String)val;
                        if(!jsonVal.isEmpty()){
                        result2 = Integer.parseInt(jsonVal);
                        }
                    }
                    //or a double
                    else if(val instanceof Double){
                        result2 =(int)((Double)val).doubleValue();
                    }
                    //or an integer
                    else if(val instanceof Integer){
                        result2 = ((Integer)val).intValue();
                    }

                    result = ObjectUtils.objectsEqual(((Integer)entry.getValue()).intValue(), result2);
                    
                }
                 else if(entry.getValue() instanceof Long){
                    //If Data Type is Long 
                    checkFlag = true;
                    // Same coercion as the Integer branch, but with long parsing and truncation.
                    Object val = json.opt(key);
                    //the json value may be a string
                    long result2 = 0;
                    if(val instanceof String){
                        String jsonVal = (String)val;
                        if(!jsonVal.isEmpty()){
                        result2 = Long.parseLong(jsonVal);
                        }
                    }
                    //or a double
                    else if(val instanceof Double){
                        result2 =(long)((Double)val).doubleValue();
                    }
                    //or an integer or long
                    else if(val instanceof Integer || val instanceof Long){
                        result2 = ((Number)val).longValue();
                    }

                    result = ObjectUtils.objectsEqual(((Long)entry.getValue()).longValue(), result2);
                    
                }
                else{
                    //any other Data Type
                    checkFlag = true;
                    result = ObjectUtils.objectsEqual(entry.getValue(), json.opt(key));
                    
                }
            }

            // Break out of the loop the first time a property does not match
            if (!result) {
                // Stopping at the first mismatch keeps result false.
                break;
            }
        }
        // An empty map, or one with no key present in json, yields false.
        if (!checkFlag) {
                // None of the properties were present
                result = false;
            }
 
        return result;

    }    
        

	/**
	 * Creates a canonical string representation of a JSONObject by ensuring the
	 * embedded keys are sorted.
	 * 
	 * @param json
	 * @return
	 */

	public static String canonicalString(JSONObject json) {
		// Null maps to the empty string.
		if (json == null) {
			return "";
		}

		Iterator<String> keys = json.keys();

		ArrayList<String> sortedKeys = new ArrayList<String>();

		while (keys.hasNext()) {
			sortedKeys.add(keys.next());
		}

		// Keys are sorted by String.compareTo, that is, by UTF-16 code unit order.
		Collections.sort(sortedKeys, new StringComparator());

		JSONObject result = new JSONObject();
		for (String key : sortedKeys) {
			try {
				Object value = json.get(key);
				if (value != null && value instanceof JSONObject) {
					// A nested object is embedded as its canonical string, so it appears quoted in
					// the output rather than as an object.
					result.put(key, canonicalString((JSONObject) value));
				} else {
					result.put(key, value);
				}
			} catch (JSONException e) {
				AppLog.logError(e);
			}

		}

		return result.toString();
	}

}
