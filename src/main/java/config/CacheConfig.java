package config;

import clock.ServerClock;

import org.json.JSONException;
import org.json.JSONObject;

/** Remote configuration block with a ttl, a timestamp and feature flags. */
public class CacheConfig {

    public JSONObject json;

    public Boolean networkCheckEnabled;

    /**
     * The default of 10 holds only when the constructor gets null; otherwise a missing ttl becomes
     * 300.
     */
    public long ttl = 10;

    public long timestamp;

    public CacheConfig(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        json = jsonObject;

        ttl = jsonObject.optLong("ttl", 300);

        if (jsonObject.opt("timestamp") != null) {
            timestamp = jsonObject.optLong("timestamp");
        }

        // A missing or zero timestamp becomes the server clock time and is written back into the
        // json, so later readers see it too.
        if (timestamp == 0) {
            timestamp = ServerClock.now();
            try {
                jsonObject.putOpt("timestamp", timestamp);
            } catch (JSONException ignored) { }
        }

        JSONObject http3Json = jsonObject.optJSONObject("http3");

        if (http3Json != null) {
            if (http3Json.opt("enabled") != null) {
                http3Json.optBoolean("enabled");
            }
        }

        JSONObject networkCheckJson = jsonObject.optJSONObject("network_check");

        if (networkCheckJson != null) {
            if (networkCheckJson.opt("enabled") != null) {
                // Stays null unless network_check.enabled is present, so null means unset rather
                // than false.
                networkCheckEnabled = networkCheckJson.optBoolean("enabled");
            }
        }
    }
}
