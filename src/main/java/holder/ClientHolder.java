package holder;

import com.blankj.utilcode.util.SPUtils;

/**
 * Holds the app's preferences: login state, token, user, settings and the server's keys.
 */
public class ClientHolder {

    public final SPUtils preferences;

    public ClientHolder(SPUtils preferences) {
        this.preferences = preferences;
    }
}
