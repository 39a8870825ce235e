/*
 * Callbacks for an app-link dialog shown from a TTDelegateActivity; every path that returns
 * normally passes that activity to f_2.k. a only does that; b also passes "market_openapp_cancel"
 * with the dialog params to aa.a_2.b_2.a.g and dismisses the dialog; c sends an "applink_click"
 * event, tries to open the link, reports the outcome by result code and dismisses. When
 * dialogParams is null, c only dismisses.
 */
package download.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.ss.android.downloadlib.activity.TTDelegateActivity;

import da.d_2;
import da.h_2;
import da.j_2;

import fa.f_2;

import org.json.JSONException;
import org.json.JSONObject;

import app.download.pause.m_2;

import m9.b_2;

import u9.g_2;

public class AppLinkDialogListener implements i9.a_2.c_2 {

    public final TTDelegateActivity activity;
    public final b_2 dialogParams;

    public AppLinkDialogListener(TTDelegateActivity activity, b_2 dialogParams) {
        this.activity = activity;
        this.dialogParams = dialogParams;
    }

    @Override
    public void a(DialogInterface inputIdentifyDialog) {
        f_2.k(activity);
    }

    @Override
    public void b(DialogInterface inputIdentifyDialog) {

        aa.a_2.b_2.a.g(null, "market_openapp_cancel", null, dialogParams);
        inputIdentifyDialog.dismiss();
        f_2.k(activity);
    }

    @Override
    public void c(DialogInterface inputIdentifyDialog) {
        b_2 dialogParams = this.dialogParams;
        if (dialogParams != null) {

            wa.a_2 c = wa.a_2.f;
            // When this setting returns 1, dialogParams.g is tried as the link first; any other
            // value, including the default 0, leaves openUrl null.
            int downloadId = c.b("app_link_opt", 0);

            String openUrl = null;
            if (downloadId == 1) {
                openUrl = dialogParams.g;
            }

            // extJson is built before the first attempt and shared by the click event and every
            // outcome call below.
            JSONObject extJson = new JSONObject();
            d_2.a(extJson, dialogParams);
            j_2.h(extJson, "applink_source", "dialog_click_by_sdk");

            aa.a_2.b_2.a.g(null, "applink_click", extJson, dialogParams);
            g_2 result = h_2.d(openUrl, dialogParams);
            // On code 2 from the first attempt, a second try runs through h_2.b with
            // dialogParams.e; the failed URL attempt is reported as "dialog_by_url" only when a
            // non-empty openUrl was actually tried.
            if (result.a == 2) {
                if (!TextUtils.isEmpty(openUrl)) {
                    y9.a_2.h("dialog_by_url", result, extJson, dialogParams);
                }

                result = h_2.b(m_2.a(), dialogParams.e, dialogParams);
            }

            // The final code picks the outcome call: 1 goes to y9.a_2.g as "dialog_by_url", 3 to
            // y9.a_2.a and 4 to y9.a_2.c as "dialog_by_package"; any other code takes the default
            // branch.
            int result1 = result.a;
            if (result1 != 1) {

                if (result1 != 3) {

                    if (result1 != 4) {
                        // enableDebugging is true when enable_monitor is not 1, and only then is
                        // the default branch skipped; with the setting absent, optInt returns 1
                        // and the branch runs.
                        boolean enableDebugging = m_2.g()
                                .optInt("enable_monitor", 1) != 1;

                        if (!enableDebugging) {
                            RuntimeException exception = new RuntimeException("AppLinkClickDialog default");
                            Context context = m_2.a();
                            boolean mightBeDebugBuild = false;
                            try {
                                mightBeDebugBuild = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                            } catch (Exception ignored) {
                            }

                            // On a debuggable build the a_2 exception wrapping the
                            // RuntimeException is thrown out of c, so the dialog is neither
                            // dismissed nor passed to f_2.k.
                            if (mightBeDebugBuild) {
                                throw new com.ss.android.downloadlib.e.a_2(exception);
                            }

                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("msg", "AppLinkClickDialog default");
                            } catch (JSONException ignored) {
                            }
                            Throwable throwable = new Throwable();

                            String stackTrace = null;
                            try {
                                stackTrace = Log.getStackTraceString(throwable);
                            } catch (Exception ignored) {
                            }

                            try {
                                jsonObject.put("stack", stackTrace);
                            } catch (JSONException ignored) {
                            }

                        }
                    } else {
                        y9.a_2.c("dialog_by_package", result, extJson, dialogParams);
                    }
                } else {
                    y9.a_2.a("dialog_by_package", extJson, dialogParams);
                }
            } else {
                y9.a_2.g("dialog_by_url", extJson, dialogParams);
            }
        }

        inputIdentifyDialog.dismiss();
        f_2.k(activity);
    }
}
