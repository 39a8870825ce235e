package holder;

import com.blankj.utilcode.util.SPUtils;

/**
 * Holds the app's preferences: login state, token, user, settings and the server's keys.
 */
public class PreferencesHelper {

    public final SPUtils preferences;

    public PreferencesHelper(SPUtils preferences) {
        this.preferences = preferences;
    }
}
