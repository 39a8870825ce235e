package com.ws.bravovo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.ws.bravovo.R;
import com.ws.bravovo.AppTestBase;
import com.ws.bravovo.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialog.MessageDialog;

/**
 * The accounts screens as the user reaches them, with WeChat's side played by the test.
 */
public abstract class AccountsTestBase extends AppTestBase {

    private final List<ActivityController<?>> started = new ArrayList<>();

    /** SPUtils keeps its instances across tests: what an earlier test stored must not count here. */
    @Before
    public void forgetEarlierTests() {
        for (String key : prefs().getAll().keySet()) {
            if (!key.endsWith("_URL") && !key.equals("UPLOAD_HOST")) {
                prefs().remove(key);
            }
        }
    }

    @After
    public void closeScreens() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        PhoneNumberAuthHelper.setTestPhoneNumber(null);
    }

    static SPUtils prefs() {
        return SPUtils.getInstance("scanner_sp");
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        started.add(controller);
        return controller.setup().get();
    }

    ActivityController<MainActivity> startMain() {
        skipFirstStart();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        started.add(main);
        main.setup();
        await(() -> !prefs().getString("WECHAT_APP_ID").isEmpty() && main.get().authHelper != null);
        return main;
    }

    /** Starts the screen the app asked for last, checking that it is the expected one. */
    <T extends Activity> T follow(Class<T> screen) {
        Intent intent = null;
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
            intent = next;
        }
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return start(screen, intent);
    }

    static void clearStarted() {
        while (shadowOf(app()).getNextStartedActivity() != null) {
            shadowOf(app()).getNextStartedActivity();
        }
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        TextView text = view == null ? null : view.findViewById(android.R.id.message);
        return text != null ? String.valueOf(text.getText()) : ShadowToast.getTextOfLatestToast();
    }

    static void awaitToast(int res) {
        String expected = app().getString(res);
        await(() -> expected.equals(toast()));
    }

    /** The code sent to the phone, once the screen has shown that it was sent (a later toast would hide its own). */
    static String sentCode(String phone) {
        List<String> sent = Arrays.asList(app().getString(R.string.global_53),
                app().getString(R.string.toast_verification_code_sent));
        await(() -> sent.contains(toast()));
        return server.lastCode(phone);
    }

    static MessageDialog latestMessageDialog() {
        return ShadowDialog.getLatestDialog() instanceof MessageDialog ? (MessageDialog) ShadowDialog.getLatestDialog() : null;
    }

    /** Logs in on LoginActivity with the password of an account the server has. */
    void logIn(String phone, String password) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        login.binding.agreementButton.performClick();
        login.binding.phoneInput.setText(phone);
        login.binding.passwordInput.setText(password);
        login.binding.loginButton.performClick();
        await(() -> prefs().getBoolean("IS_LOGIN", false) && login.isFinishing());
        controller.pause().stop().destroy();
    }

    /** A WeChat app on the phone: the package with WeChat's signing certificate, as the SDK checks it. */
    static void installWechat() throws Exception {
        java.lang.reflect.Field field = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        field.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) field.get(null))};
        shadowOf(app().getPackageManager()).installPackage(wechat);
    }

    /** The state of the last auth request the app sent to WeChat. */
    static String sentAuthState() {
        Intent intent = null;
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
            if ("com.tencent.mm".equals(next.getComponent().getPackageName())) {
                intent = next;
            }
        }
        return new SendAuth.Req(intent.getExtras()).state;
    }

    /** WeChat's part: its answer to the auth request, delivered to the app's own WXEntryActivity. */
    void wechatAnswers(int errCode, String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = state;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.content = "weixin://sendresp?appid=" + prefs().getString("WECHAT_APP_ID");
        args.bundle = bundle;
        clearStarted();
        MMessageActV2.send(app(), args);
        follow(WXEntryActivity.class);
    }
}
