package app.di;

import com.blankj.utilcode.util.SPUtils;

/**
 * Supplies the app's preferences file, shared by the data manager and the network client.
 */
public class AppModule {

    public static final String PREFERENCES_NAME = "scanner_sp";

    public SPUtils providePreferences() {
        return SPUtils.getInstance(PREFERENCES_NAME);
    }
}
