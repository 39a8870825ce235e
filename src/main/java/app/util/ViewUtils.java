package app.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

import injection.HasInjector;

/**
 * Colour and drawable lookups by resource id, and the injection of a screen from the app's graph.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(Utils.getApp(), colorRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(Utils.getApp(), drawableRes);
    }

    /**
     * Sets the screen's presenter and injector from the Application's injector map.
     */
    public static void inject(Activity activity) {
        ((HasInjector) activity.getApplication()).getAndroidInjector().inject(activity);
    }
}
