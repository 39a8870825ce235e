/*
 * Callback that receives a named event with header, payload and base JSON objects.
 */
package app.callback;

import org.json.JSONObject;

public interface JsonEventCallback {
    void onEvent(String eventName, JSONObject header, JSONObject payload, JSONObject base);
}
