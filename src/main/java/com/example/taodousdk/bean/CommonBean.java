package com.example.taodousdk.bean;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.Serializable;

/**
 * Carries a JSON array through an Intent extra; it is kept as text because JSONArray is not
 * Serializable.
 */
public class CommonBean implements Serializable {
    private String commonStr = "[]";

    public void setCommonStr(JSONArray array) {
        // null is stored as "[]", so getCommonArray always has valid text to parse.
        commonStr = array == null ? "[]" : array.toString();
    }

    public JSONArray getCommonArray() {
        try {
            return new JSONArray(commonStr);
        } catch (JSONException e) {
            // Text that fails to parse gives an empty array instead of an exception.
            return new JSONArray();
        }
    }
}
