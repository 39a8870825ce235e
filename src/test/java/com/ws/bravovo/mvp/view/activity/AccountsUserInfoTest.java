/*
 * Checks the account screen and what it leads to: the shown fields, renaming, binding a phone or
 * WeChat, logout and its refusal during sync, the user-info refresh when MainActivity resumes, a
 * token the server rejects, and account removal. Most tests first log in by password through the
 * base class. They then reach UserInfoActivity either directly or through the settings fragment. A
 * change made on the server behind the app's back goes through renameElsewhere.
 */
package com.ws.bravovo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.ws.bravovo.R;
import com.ws.bravovo.mvp.view.fragment.SettingsFragment;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.TextInputDialog;

/** The account screen, the refresh on resume, an expired session and removing the account. */
public class AccountsUserInfoTest extends AccountsTestBase {

    /**
     * Reaches the account screen the way a user does, through the settings row; clearing first
     * means follow sees only that click's intent.
     */
    private UserInfoActivity userInfoFromSettings(ActivityController<MainActivity> main) {
        clearStarted();
        ((SettingsFragment) main.get().fragments.get(1)).binding.userInfoLayout.performClick();
        return follow(UserInfoActivity.class);
    }

    /**
     * Turns the view's CharSequence into a String so assertEquals compares content; a null becomes
     * the string "null".
     */
    private static String text(CharSequence text) {
        return String.valueOf(text);
    }

    /** The user's name changed on another device: the test's own call to the server. */
    private static void renameElsewhere(String name) throws Exception {
        // Posts straight to the test server with the stored token, so the app's cached user info
        // is stale until it refreshes.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "api/user/name").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("token", prefs().getString("TOKEN"));
        // The body is form-encoded, with the name URL-encoded as UTF-8 so a non-ASCII name arrives
        // intact.
        connection.getOutputStream().write(("name=" + URLEncoder.encode(name, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        // Asserting 200 here makes a failed rename fail at once, not later as a timeout in the
        // waiting test.
        assertEquals(200, connection.getResponseCode());
    }

    /**
     * A fresh account shows its mobile, default name and user id, is not VIP, and its WeChat
     * button offers binding.
     */
    @Test
    public void userInfoShowsAccount() {
        server.addAccount("13600000001", "secret1");
        logIn("13600000001", "secret1");
        UserInfoActivity userInfo = userInfoFromSettings(startMain());
        assertEquals("13600000001", text(userInfo.binding.mobileText.getText()));
        assertEquals("用户0001", text(userInfo.binding.userNameText.getText()));
        assertEquals(userInfo.presenter.getUserInfo().getUserID(), text(userInfo.binding.userIdText.getText()));
        assertEquals(app().getString(R.string.common_not_vip), text(userInfo.binding.userLevelText.getText()));
        assertEquals(app().getString(R.string.bind), text(userInfo.binding.wechatButton.getText()));
    }

    @Test
    public void userNameChanged() {
        server.addAccount("13600000002", "secret1");
        logIn("13600000002", "secret1");
        UserInfoActivity userInfo = start(UserInfoActivity.class, new Intent(app(), UserInfoActivity.class));
        userInfo.binding.usernameButton.performClick();
        // The rename dialog is the latest dialog; confirming sends the name, and the label changes
        // after the success toast.
        TextInputDialog dialog = (TextInputDialog) ShadowDialog.getLatestDialog();
        dialog.inputView.setText("录音达人");
        dialog.confirmButton.performClick();
        awaitToast(R.string.toast_user_info_updated);
        await(() -> "录音达人".equals(text(userInfo.binding.userNameText.getText())));
    }

    /**
     * A WeChat-only user has no phone, so the mobile button shows. Binding goes through
     * VerificationCodeActivity with a phone entry, and the account screen, still open, then shows
     * the new number.
     */
    @Test
    public void phoneBoundToWechatUser() {
        ActivityController<MainActivity> main = startMain();
        wechatAnswers(BaseResp.ErrCode.ERR_OK, "wechat-code-bind-phone", "state");
        await(() -> prefs().getBoolean("IS_LOGIN", false));
        UserInfoActivity userInfo = userInfoFromSettings(main);
        assertEquals(View.VISIBLE, userInfo.binding.mobileButton.getVisibility());
        userInfo.binding.mobileButton.performClick();
        VerificationCodeActivity verification = follow(VerificationCodeActivity.class);
        verification.binding.etPhone.setText("13600000003");
        verification.binding.btnGetCode.performClick();
        verification.binding.etCode.setText(sentCode("13600000003"));
        verification.binding.btnConfirm.performClick();
        awaitToast(R.string.common_bind_phone_success);
        await(() -> "13600000003".equals(text(userInfo.binding.mobileText.getText())));
    }

    /**
     * For a user registered by phone the mobile button reads unbind once user info has loaded; a
     * correct code for that number closes the verification screen.
     */
    @Test
    public void syncSettingCodeVerified() {
        server.addAccount("13600000004", "secret1");
        logIn("13600000004", "secret1");
        UserInfoActivity userInfo = start(UserInfoActivity.class, new Intent(app(), UserInfoActivity.class));
        await(() -> app().getString(R.string.unbind).equals(text(userInfo.binding.mobileButton.getText())));
        userInfo.binding.mobileButton.performClick();
        VerificationCodeActivity verification = follow(VerificationCodeActivity.class);
        verification.binding.etCode.setText(sentCode("13600000004"));
        verification.binding.btnConfirm.performClick();
        await(verification::isFinishing);
    }

    @Test
    public void wechatBoundAndUnbound() throws Exception {
        installWechat();
        server.addAccount("13600000005", "secret1");
        logIn("13600000005", "secret1");
        UserInfoActivity userInfo = userInfoFromSettings(startMain());
        clearStarted();
        userInfo.binding.wechatButton.performClick();
        // sentAuthState takes the state from the request the bind click sent, so the reply matches
        // that request.
        wechatAnswers(BaseResp.ErrCode.ERR_OK, "wechat-code-bind", sentAuthState());
        await(() -> app().getString(R.string.unbind).equals(text(userInfo.binding.wechatButton.getText())));
        assertTrue(text(userInfo.binding.wechatNameText.getText()).startsWith("微信用户"));
        await(() -> "微信绑定成功".equals(toast()));

        userInfo.binding.wechatButton.performClick();
        // The second button of the dialog confirms the unbinding.
        latestMessageDialog().secondButton.performClick();
        await(() -> app().getString(R.string.bind).equals(text(userInfo.binding.wechatButton.getText())));
        await(() -> "已解绑微信".equals(toast()));
    }

    /**
     * The first dialog button confirms logout; the flag is checked without waiting, so it is
     * cleared during the click.
     */
    @Test
    public void logoutEndsSession() {
        server.addAccount("13600000006", "secret1");
        logIn("13600000006", "secret1");
        UserInfoActivity userInfo = start(UserInfoActivity.class, new Intent(app(), UserInfoActivity.class));
        userInfo.binding.logoutButton.performClick();
        latestMessageDialog().firstButton.performClick();
        assertFalse(prefs().getBoolean("IS_LOGIN", false));
        assertTrue(userInfo.isFinishing());
    }

    @Test
    public void logoutRefusedWhileSyncing() {
        server.addAccount("13600000007", "secret1");
        logIn("13600000007", "secret1");
        UserInfoActivity userInfo = start(UserInfoActivity.class, new Intent(app(), UserInfoActivity.class));
        // Marking the model as syncing makes the logout click show the syncing tip and keep the
        // login.
        userInfo.presenter.model.setSyncing(true);
        userInfo.binding.logoutButton.performClick();
        awaitToast(R.string.tips_syncing);
        assertTrue(prefs().getBoolean("IS_LOGIN", false));
    }

    @Test
    public void userInfoRefreshedOnResume() throws Exception {
        server.addAccount("13600000008", "secret1");
        logIn("13600000008", "secret1");
        ActivityController<MainActivity> main = startMain();
        // Waiting for the first fetch means the later change can only come from the resume.
        await(() -> "用户0008".equals(main.get().presenter.getUserInfo().getName()));
        renameElsewhere("新名字");
        // The rename is picked up only through this pause and resume, which fetches the user info
        // again.
        main.pause().resume();
        await(() -> "新名字".equals(main.get().presenter.getUserInfo().getName()));
    }

    /**
     * A stored login with a token the server does not know: startup clears the flag and shows a
     * dialog whose second button opens the login screen.
     */
    @Test
    public void expiredSessionAsksToLogInAgain() {
        prefs().put("IS_LOGIN", true);
        prefs().put("TOKEN", "token-the-server-no-longer-knows");
        startMain();
        await(() -> latestMessageDialog() != null && latestMessageDialog().isShowing());
        assertFalse(prefs().getBoolean("IS_LOGIN", false));
        clearStarted();
        latestMessageDialog().secondButton.performClick();
        follow(LoginActivity.class);
    }

    /**
     * Removal walks settings, then privacy, then the remove screen, through a confirm dialog and a
     * success dialog, after which both screens have finished.
     */
    @Test
    public void accountRemovedLogsOut() {
        server.addAccount("13600000009", "secret1");
        logIn("13600000009", "secret1");
        ActivityController<MainActivity> main = startMain();
        clearStarted();
        ((SettingsFragment) main.get().fragments.get(1)).binding.privacySecurityLayout.performClick();
        PrivacyAndSecurityActivity privacy = follow(PrivacyAndSecurityActivity.class);
        privacy.binding.accountRemoveItem.performClick();
        AccountRemoveActivity remove = follow(AccountRemoveActivity.class);
        remove.binding.removeButton.performClick();
        latestMessageDialog().secondButton.performClick();
        await(() -> remove.successDialog != null && remove.successDialog.isShowing());
        remove.successDialog.secondButton.performClick();
        assertTrue(remove.isFinishing() && privacy.isFinishing());
        // The login flag is checked only after the main screen resumes, and the wait gives the
        // refresh on resume time to clear it.
        main.pause().resume();
        await(() -> !prefs().getBoolean("IS_LOGIN", false));
    }
}
