// Stand-in for AgentWeb (not served): the main-thread handler the web page parts share.
package web;

import android.os.Handler;
import android.os.Looper;

public final class WebUtils {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private WebUtils() {
    }
}
