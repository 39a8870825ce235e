/*
 * Registers the app id given at construction through UserInfoActivity's wxApi on every broadcast
 * received. The intent's action and extras are not examined.
 */
package app.bravovo.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ws.bravovo.mvp.view.activity.UserInfoActivity;

public class UserInfoRegisterReceiver extends BroadcastReceiver {

    public final UserInfoActivity activity;
    public final String appId;

    public UserInfoRegisterReceiver(UserInfoActivity activity, String appId) {
        this.activity = activity;
        this.appId = appId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.wxApi.registerApp(appId);
    }
}
