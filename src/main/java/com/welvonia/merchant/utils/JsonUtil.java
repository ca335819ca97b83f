package com.welvonia.merchant.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one field of a JSON object given as text.
 */
public class JsonUtil {

    /**
     * The field as text: a nested object or array as its JSON, JSON null as "null", a missing
     * field or text that is no JSON object as "".
     */
    public static String getJsonValuesString(String json, String key) {
        try {
            return new JSONObject(json).optString(key);
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * The field as an int (numbers in strings too); 0 when it is missing or the text is no JSON
     * object.
     */
    public static int getJsonValuesInt(String json, String key) {
        try {
            // optInt truncates decimals ("3.9" and 3.9 both give 3); a value that is no number
            // gives 0.
            return new JSONObject(json).optInt(key);
        } catch (JSONException e) {
            return 0;
        }
    }
}
