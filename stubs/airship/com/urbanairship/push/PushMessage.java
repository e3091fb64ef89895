// Stand-in for Airship's push message (com.urbanairship.push, not served here): the data of an FCM
// message as Airship's server sends it. It reads the alert (key com.urbanairship.push.ALERT), the
// title (com.urbanairship.title) and the actions (com.urbanairship.actions, a JSON object of action
// name to value, read with org.json; a malformed object gives no actions). Java, as the app calls
// both getAlert() and the `alert` property.
package com.urbanairship.push;

import com.urbanairship.json.JsonValue;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class PushMessage {
    public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
    public static final String EXTRA_TITLE = "com.urbanairship.title";
    public static final String EXTRA_ACTIONS = "com.urbanairship.actions";

    private final Map<String, String> data;

    public PushMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new LinkedHashMap<>(data));
    }

    public String getAlert() {
        return data.get(EXTRA_ALERT);
    }

    public String getTitle() {
        return data.get(EXTRA_TITLE);
    }

    public Map<String, JsonValue> getActions() {
        Map<String, JsonValue> actions = new LinkedHashMap<>();
        String json = data.get(EXTRA_ACTIONS);
        if (json == null) {
            return actions;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = object.get(key);
                // Action values come back as JsonValue, whereas Airship's getActions gives
                // ActionValue wrappers.
                actions.put(key, new JsonValue(value == JSONObject.NULL ? null : value));
            }
        } catch (JSONException e) {
            actions.clear();
        }
        return actions;
    }

    @Override
    public String toString() {
        return "PushMessage" + data;
    }
}
