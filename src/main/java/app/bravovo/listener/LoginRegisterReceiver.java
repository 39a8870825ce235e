/*
 * Registers the app id given at construction through LoginActivity's wxApi on every broadcast
 * received. The intent's action and extras are not examined.
 */
package app.bravovo.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ws.bravovo.mvp.view.activity.LoginActivity;

public class LoginRegisterReceiver extends BroadcastReceiver {

    public final LoginActivity activity;
    public final String appId;

    public LoginRegisterReceiver(LoginActivity activity, String appId) {
        this.activity = activity;
        this.appId = appId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.wxApi.registerApp(appId);
    }
}
