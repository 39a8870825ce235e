package com.ws.bravovo.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.ws.bravovo.AppTestBase;
import com.ws.bravovo.data.bean.UserInfo;
import com.ws.bravovo.event.UserStatusChangedEvent;
import com.ws.bravovo.mvp.view.activity.MainActivity;
import com.ws.bravovo.wxapi.WXPayEntryActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.misc.RxBus;
import app.presenter.BasePresenter;
import data.ApiService;

/**
 * Starts the app on its settings tab and offers what the settings tests share: a logged-in user,
 * the screen a row opens, WeChat's pay answer and the last toast.
 */
public abstract class SettingsTestBase extends AppTestBase {

    private static int accounts;
    protected MainActivity main;

    /** The app past its first start, switched to the settings tab, nobody logged in. */
    protected SettingsFragment openSettings() {
        skipFirstStart();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.settingsButton.performClick();
        await(() -> settings() != null);
        return settings();
    }

    protected SettingsFragment settings() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsFragment && ((SettingsFragment) fragment).binding != null) {
                return (SettingsFragment) fragment;
            }
        }
        return null;
    }

    /** Logs a new account in through the app's API and tells the app, as its login does. */
    protected void logIn() {
        String phone = String.format("1380000%04d", ++accounts);
        server.addAccount(phone, "secret1");
        BasePresenter presenter = settings().presenter;
        ApiService api = presenter.model.httpHelper.apiService;
        presenter.saveToken(api.loginByPassword(phone, "secret1", "app").blockingFirst().getData().getToken());
        presenter.setLoggedIn(true);
        presenter.saveUserInfo(serverUser());
        RxBus.Holder.INSTANCE.subject.onNext(new UserStatusChangedEvent());
    }

    /** The logged-in user as the server has it now. */
    protected UserInfo serverUser() {
        return settings().presenter.model.fetchUserInfo().blockingFirst().getData();
    }

    /** Clicks a view and builds the screen that it starts. */
    protected static <T extends Activity> T open(Activity from, View view, Class<T> type) {
        view.performClick();
        Intent intent = nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Intent nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The text of the last toast (utilcode shows it in its own view's message text). */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Does WeChat's part after a payment: starts the app's pay entry with WeChat's answer. */
    protected static void answerWechatPay(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://pay";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(bundle)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.SDK_VERSION, 0)
                .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.b.a(content, 0, "com.tencent.mm"));
        Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
    }
}
