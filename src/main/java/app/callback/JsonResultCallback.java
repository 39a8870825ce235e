/*
 * Result callback: success gives a code, message and JSON data; failure gives a code, error and
 * extra JSON.
 */
package app.callback;

import org.json.JSONObject;

public interface JsonResultCallback {
    void onSuccess(int code, String message, JSONObject data);

    void onFailure(int code, String error, JSONObject extra);
}
