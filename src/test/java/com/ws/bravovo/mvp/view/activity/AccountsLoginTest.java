/*
 * Drives the login paths end to end against the test server: the guest login prompt, one-key login
 * with a carrier number set on PhoneNumberAuthHelper, password and SMS-code login on
 * LoginActivity, WeChat login through a simulated reply, and the prompt shown when a different
 * user logs in. Each test opens screens with start, startMain or follow and acts by clicking bound
 * views. Because the work is asynchronous, each test then polls the shared "scanner_sp"
 * preferences (mainly "IS_LOGIN" and "USER_INFO"), the latest toast or the latest dialog with
 * await. Those preferences are the state carried between screens and between steps.
 */
package com.ws.bravovo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.fragment.SettingsFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** Logging in: the prompt, one-key, password, SMS code, WeChat, and the account switch. */
public class AccountsLoginTest extends AccountsTestBase {

    /**
     * Opens only the login screen, through start, so it is torn down in closeScreens like the
     * others.
     */
    private LoginActivity loginScreen() {
        return start(LoginActivity.class, new Intent(app(), LoginActivity.class));
    }

    /**
     * No test phone number is set, so one-key auth is unavailable and the settings login row falls
     * back to the ordinary login screen.
     */
    @Test
    public void guestAskedToLogInGetsLoginScreenWithoutCarrierNetwork() {
        ActivityController<MainActivity> main = startMain();
        // Drops the intents queued while the main screen started, so follow sees only what the
        // click started.
        clearStarted();
        ((SettingsFragment) main.get().fragments.get(1)).binding.loginLayout.performClick();
        // authAvailable turning false is the condition for the fallback; follow then asserts the
        // last started screen is LoginActivity.
        await(() -> !main.get().authAvailable);
        assertNotNull(follow(LoginActivity.class));
    }

    /**
     * With a carrier number set, requireLogin logs in through one-key auth without opening a
     * screen, and that number becomes the stored user's mobile.
     */
    @Test
    public void oneKeyLoginWithCarrierNumberLogsIn() {
        PhoneNumberAuthHelper.setTestPhoneNumber("13900000001");
        ActivityController<MainActivity> main = startMain();
        main.get().requireLogin();
        // One-key login finishes asynchronously, so the test polls the flag instead of asserting
        // it at once.
        await(() -> prefs().getBoolean("IS_LOGIN", false));
        assertEquals("13900000001", main.get().presenter.getUserInfo().getMobile());
        awaitToast(R.string.toast_login_success);
    }

    /**
     * A first user logs in by password and the carrier then reports another number; the app must
     * ask before switching, and confirming wipes the first user's local recordings.
     */
    @Test
    public void otherUserLoginAsksAndClearsLocalData() {
        server.addAccount("13900000002", "secret1");
        logIn("13900000002", "secret1");
        PhoneNumberAuthHelper.setTestPhoneNumber("13900000003");
        // With auto sync off the documents tab's light sync starts no sync of its own, whose login
        // prompt could come before the account-switch prompt this test waits for.
        prefs().put("AUTO_SYNC_SWITCH", false);
        ActivityController<MainActivity> main = startMain();
        // Only the flag is cleared while USER_INFO still holds the first user, so requireLogin
        // sees the carrier number as a different account.
        prefs().put("IS_LOGIN", false);
        RecordingFile file = new RecordingFile();
        file.setUUID("local-recording-of-the-first-user");
        // blockingAwait holds the test until the recording is written off the main thread, so the
        // empty check at the end shows the switch deleted it.
        Completable.fromAction(() -> main.get().presenter.model.saveRecording(file)).subscribeOn(Schedulers.io()).blockingAwait();
        main.get().requireLogin();
        // The account-switch question is a MessageDialog, and the login must not complete while it
        // is unanswered.
        await(() -> latestMessageDialog() != null && latestMessageDialog().isShowing());
        assertFalse(prefs().getBoolean("IS_LOGIN", false));
        // The second button confirms the switch, after which the carrier number is logged in.
        latestMessageDialog().secondButton.performClick();
        await(() -> prefs().getBoolean("IS_LOGIN", false));
        assertEquals("13900000003", main.get().presenter.getUserInfo().getMobile());
        // Reads every stored recording from the DAO off the main thread; an empty list means the
        // first user's data was cleared.
        assertTrue(Single.fromCallable(() -> main.get().presenter.model.recordingDb.database.recordingDao().getAllFiles())
                .subscribeOn(Schedulers.io()).blockingGet().isEmpty());
    }

    /**
     * The same carrier number logs in twice; the second time the stored user matches, so no switch
     * dialog may appear.
     */
    @Test
    public void sameUserLogsStraightIn() {
        PhoneNumberAuthHelper.setTestPhoneNumber("13900000004");
        ActivityController<MainActivity> main = startMain();
        main.get().requireLogin();
        await(() -> prefs().getBoolean("IS_LOGIN", false));
        // Only the flag is reset; the stored user info keeps the number the carrier returns again.
        prefs().put("IS_LOGIN", false);
        main.get().requireLogin();
        await(() -> prefs().getBoolean("IS_LOGIN", false));
        // Either no dialog at all or one that is not showing counts as no prompt.
        assertTrue(latestMessageDialog() == null || !latestMessageDialog().isShowing());
    }

    /**
     * logIn waits for the flag and for the screen to finish; USER_INFO holds the user as JSON,
     * checked here by its mobile field.
     */
    @Test
    public void passwordLoginLogsIn() {
        server.addAccount("13900000005", "secret1");
        logIn("13900000005", "secret1");
        assertTrue(prefs().getString("USER_INFO").contains("\"mobile\":\"13900000005\""));
    }

    /**
     * The login screen's client-side checks in the order the test meets them: agreement, then
     * empty phone, then malformed phone; none of them logs in.
     */
    @Test
    public void loginNeedsAgreementAndWellFormedPhone() {
        LoginActivity login = loginScreen();
        // The agreement line shows, and each of its two links opens the web screen with its page.
        TextView agreement = login.binding.agreementButton.textView;
        assertEquals(View.VISIBLE, agreement.getVisibility());
        // The agreement text is a Spanned with one ClickableSpan per link, and pages lists each
        // expected title and link in span order.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        String[][] pages = {{"用户协议", "https://www.docs.example/agreement/server_user.v2.html"},
                {"隐私政策", "https://www.docs.example/agreement/privacy_user.v2.html"}};
        assertEquals(pages.length, links.length);
        for (int i = 0; i < links.length; i++) {
            // Cleared before each click so follow sees only the web screen that this link started.
            clearStarted();
            links[i].onClick(agreement);
            WebViewActivity web = follow(WebViewActivity.class);
            assertEquals(pages[i][0], web.toolbar.titleText.getText().toString());
            // The page link reaches WebViewActivity as the EXTRA_LINK extra.
            assertEquals(pages[i][1], web.getIntent().getStringExtra("EXTRA_LINK"));
        }

        login.binding.phoneInput.setText("13900000006");
        login.binding.passwordInput.setText("secret1");
        login.binding.loginButton.performClick();
        // The agreement starts unticked, so a well-formed phone and a password are still refused
        // with this toast.
        awaitToast(R.string.need_agree_agreement);
        // Ticking the agreement here makes the next two toasts come from the phone checks.
        login.binding.agreementButton.performClick();
        login.binding.phoneInput.setText("");
        login.binding.loginButton.performClick();
        awaitToast(R.string.login_phone_empty);
        // Seven digits are not empty, so this input reaches the format check and gets the
        // invalid-phone toast, not the empty one.
        login.binding.phoneInput.setText("1390000");
        login.binding.loginButton.performClick();
        awaitToast(R.string.login_phone_invalid);
        assertFalse(prefs().getBoolean("IS_LOGIN", false));
    }

    /**
     * The server holds the account with another password; its refusal shows as a toast and the
     * flag stays false.
     */
    @Test
    public void serverRefusesWrongPassword() {
        server.addAccount("13900000007", "secret1");
        LoginActivity login = loginScreen();
        login.binding.agreementButton.performClick();
        login.binding.phoneInput.setText("13900000007");
        login.binding.passwordInput.setText("wrong-password");
        login.binding.loginButton.performClick();
        awaitToast(R.string.toast_password_error);
        assertFalse(prefs().getBoolean("IS_LOGIN", false));
    }

    /**
     * The toolbar toggle switches LoginActivity to code mode, which shows codeLoginGroup. The code
     * is read from the test server once it has recorded it, because sending is asynchronous.
     */
    @Test
    public void smsCodeLoginLogsIn() {
        server.addAccount("13900000008", "secret1");
        LoginActivity login = loginScreen();
        login.toolbar.toggleButton.performClick();
        assertEquals(View.VISIBLE, login.binding.codeLoginGroup.getVisibility());
        login.binding.agreementButton.performClick();
        login.binding.phoneInput.setText("13900000008");
        login.binding.sendCodeButton.performClick();
        await(() -> server.lastCode("13900000008") != null);
        login.binding.codeInput.setText(server.lastCode("13900000008"));
        login.binding.loginButton.performClick();
        // Success needs both the stored login and the screen finishing itself.
        await(() -> prefs().getBoolean("IS_LOGIN", false) && login.isFinishing());
    }

    /**
     * The code contains a letter and was never issued by the server, which refuses it with the
     * invalid-code toast.
     */
    @Test
    public void serverRefusesWrongCode() {
        server.addAccount("13900000009", "secret1");
        LoginActivity login = loginScreen();
        login.toolbar.toggleButton.performClick();
        login.binding.agreementButton.performClick();
        login.binding.phoneInput.setText("13900000009");
        login.binding.codeInput.setText("000000x");
        login.binding.loginButton.performClick();
        awaitToast(R.string.toast_invalid_sms_verification_code);
        assertFalse(prefs().getBoolean("IS_LOGIN", false));
    }

    /**
     * The countdown runs on the computation scheduler; swapping in a TestScheduler lets the test
     * move time by hand instead of waiting sixty real seconds.
     */
    @Test
    public void sendCodeButtonCountsDownSixtySeconds() {
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler request now returns clock; the finally block restores the
        // default so later tests run on real time.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            server.addAccount("13900000010", "secret1");
            LoginActivity login = loginScreen();
            login.toolbar.toggleButton.performClick();
            login.binding.phoneInput.setText("13900000010");
            login.binding.sendCodeButton.performClick();
            await(() -> server.lastCode("13900000010") != null);
            String first = server.lastCode("13900000010");
            // The button stays disabled while the countdown runs.
            assertFalse(login.binding.sendCodeButton.isEnabled());
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
            // After 10 of the 60 seconds the label must read 50 remaining, formatted with the same
            // string resource.
            await(() -> app().getString(R.string.label_send_code_countdown, 50).equals(
                    String.valueOf(login.binding.sendCodeButton.getText())));
            // Clicking during the countdown must not send another code; the check at the end shows
            // the last code is still the first.
            login.binding.sendCodeButton.performClick();
            clock.advanceTimeBy(50, TimeUnit.SECONDS);
            // 10 + 50 = 60 seconds have passed, so the countdown ends and the button is enabled
            // again with its plain label.
            await(() -> login.binding.sendCodeButton.isEnabled());
            assertEquals(app().getString(R.string.label_send_code), String.valueOf(login.binding.sendCodeButton.getText()));
            assertEquals(first, server.lastCode("13900000010"));
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    /**
     * installWechat makes the SDK see WeChat as installed, so the button sends an auth request;
     * sentAuthState reads that request's state so the reply carries the same one.
     */
    @Test
    public void wechatLoginFromLoginScreen() throws Exception {
        installWechat();
        // startMain waits until WECHAT_APP_ID is stored, and wechatAnswers builds its reply URI
        // from that value.
        startMain();
        LoginActivity login = loginScreen();
        login.binding.agreementButton.performClick();
        // Cleared so sentAuthState scans only the intents sent by the WeChat button.
        clearStarted();
        login.binding.wechatLoginButton.performClick();
        wechatAnswers(BaseResp.ErrCode.ERR_OK, "wechat-code-login", sentAuthState());
        await(() -> prefs().getBoolean("IS_LOGIN", false) && login.isFinishing());
        // The logged-in user is the WeChat one, recognised by the expected nickname prefix.
        assertTrue(login.presenter.getUserInfo().getNickname().startsWith("微信用户"));
    }

    /**
     * No request is sent here: a reply with a fixed state reaches WXEntryActivity while only
     * MainActivity is open, and the login still completes.
     */
    @Test
    public void wechatLoginFromMainScreen() {
        ActivityController<MainActivity> main = startMain();
        wechatAnswers(BaseResp.ErrCode.ERR_OK, "wechat-code-main", "state");
        await(() -> prefs().getBoolean("IS_LOGIN", false));
        assertTrue(main.get().presenter.getUserInfo().getNickname().startsWith("微信用户"));
    }
}
