/*
 * Holds three process-wide volatile strings, each starting empty, and one shared empty JSONObject.
 */
package config2;

import org.json.JSONObject;

public class ConfigHolder {
    public static volatile String first = "";
    public static volatile String second = "";
    public static volatile String third = "";
    public static final JSONObject emptyJson = new JSONObject();

}
