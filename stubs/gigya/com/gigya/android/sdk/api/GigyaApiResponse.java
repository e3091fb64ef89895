// Stand-in for the Gigya SDK (sign-in service client, not served here): a JSON answer of the
// stand-in's Gigya, whose fields are read by name.
package com.gigya.android.sdk.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * This stub lacks the SDK's getters such as getErrorCode, so fields can be read only through
 * getField.
 */
public class GigyaApiResponse {

    private final JsonObject json;

    public GigyaApiResponse(JsonObject json) {
        this.json = json;
    }

    /** The field named key read as type, or null when the answer has no such field. */
    public <V> V getField(String key, Class<V> type) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : new Gson().fromJson(value, type);
    }

    public String asJson() {
        return json.toString();
    }

    @Override
    public String toString() {
        return asJson();
    }
}
