/*
 * Implements m_2 for a TTDelegateActivity held only through a WeakReference, so the handler does
 * not keep the activity alive. Both a callbacks remove the entry stored under key from i_2.a,
 * forward the call to it (passing scene in the one-argument form) when one was found, and then
 * pass the activity to f_2.k, possibly null once collected. A second call with the same key finds
 * nothing to forward; an empty key skips i_2.a but still reaches f_2.k.
 */
package download.dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.ss.android.downloadlib.activity.TTDelegateActivity;

import da.i_2;

import e9.m_2;

import fa.f_2;

import java.lang.ref.WeakReference;

public class ActivityDialogHandler implements m_2 {


    public final String key;
    public WeakReference<Activity> activityRef;

    public ActivityDialogHandler(TTDelegateActivity activity, String key) {

        this.key = key;
        activityRef = new WeakReference(activity);
    }

    @Override
    public void a(String scene) {

        String key = this.key;
        if (!TextUtils.isEmpty(key)) {

            i_2.a_2 remove = null;
            if (!TextUtils.isEmpty(key)) {
                remove = i_2.a.remove(key);
            }

            if (remove != null) {
                remove.a(scene);
            }
        }
        f_2.k(activityRef.get());
    }

    @Override
    public void a() {

        String key = this.key;
        if (!TextUtils.isEmpty(key)) {

            i_2.a_2 remove = null;
            if (!TextUtils.isEmpty(key)) {
                remove = i_2.a.remove(key);
            }

            if (remove != null) {
                remove.a();
            }
        }
        f_2.k(activityRef.get());
    }
}
