/*
 * Drives the settings tab and the screens it opens, starting each test from openSettings() and
 * using a test server for user data, updates, web pages and feedback. The tab shows a login layout
 * to guests and user details after logIn(); saving user info and posting a UserStatusChangedEvent
 * on RxBus makes it redraw. Rows start their activities, or post ToLoginEvent for a guest, and the
 * about, help, web and feedback screens are then checked against the server. A test that changes
 * server settings puts them back in a finally block.
 */
package com.ws.bravovo.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.ws.bravovo.data.bean.UserInfo;
import com.ws.bravovo.event.ToLoginEvent;
import com.ws.bravovo.event.UserStatusChangedEvent;
import com.ws.bravovo.mvp.view.activity.AboutUsActivity;
import com.ws.bravovo.mvp.view.activity.LanguageSettingsActivity;
import com.ws.bravovo.mvp.view.activity.PrivacyAndSecurityActivity;
import com.ws.bravovo.mvp.view.activity.RechargeCardActivity;
import com.ws.bravovo.mvp.view.activity.SuggestionsAndFeedbackActivity;
import com.ws.bravovo.mvp.view.activity.UserInfoActivity;
import com.ws.bravovo.mvp.view.activity.UsingHelpActivity;
import com.ws.bravovo.mvp.view.activity.VIPActivity;
import com.ws.bravovo.mvp.view.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.dialog.MessageDialog;
import app.misc.RxBus;
import io.reactivex.disposables.Disposable;

public class SettingsTabTest extends SettingsTestBase {

    private static String clipboardText() {
        // Reads the first item of the primary clip as text; with nothing copied, getPrimaryClip
        // gives null and this throws.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void tabShowsUserStateAndRefreshesOnStatusChange() {
        SettingsFragment tab = openSettings();
        // A guest sees only the login layout; after logIn the user layout shows the server user's
        // name, no membership, storage use and remaining transcription time.
        assertEquals(View.VISIBLE, tab.binding.loginLayout.getVisibility());
        assertEquals(View.GONE, tab.binding.userInfoLayout.getVisibility());

        logIn();
        assertEquals(View.GONE, tab.binding.loginLayout.getVisibility());
        assertEquals(View.VISIBLE, tab.binding.userInfoLayout.getVisibility());
        assertEquals(serverUser().getName(), tab.binding.nameText.getText().toString());
        assertEquals("未开通会员", tab.binding.vipText.getText().toString());
        assertEquals("云空间：0.00GB/1.00GB", tab.binding.storageText.getText().toString());
        assertEquals("剩余转写时长：00:10:00", tab.binding.cacheSizeText.getText().toString());

        UserInfo large = serverUser();
        // 10 GB total and 1 GB used: the label shows both in GB with two decimals, and the bar
        // stands at one tenth of its max.
        large.setTotalSpace(10 * 1073741824.0);
        large.setUsedSpace(1073741824.0);
        tab.presenter.saveUserInfo(large);
        // The event is what makes the tab read the saved user info again.
        RxBus.Holder.INSTANCE.subject.onNext(new UserStatusChangedEvent());
        assertEquals("云空间：1.00GB/10.00GB", tab.binding.storageText.getText().toString());
        assertEquals(0.1, tab.binding.storageProgress.getProgress() / (double) tab.binding.storageProgress.getMax(), 0.01);
    }

    @Test
    public void rowsOpenTheirScreensAndCopyRowCopies() {
        SettingsFragment tab = openSettings();
        logIn();
        // Each row paired with the activity its click must start; the order matters because the
        // privacy and terms intents are read back at indexes 6 and 7.
        Object[][] rows = {
                {tab.binding.userInfoLayout, UserInfoActivity.class}, {tab.binding.vipLayout, VIPActivity.class},
                {tab.binding.rechargeLayout, RechargeCardActivity.class},
                {tab.binding.languageLayout, LanguageSettingsActivity.class}, {tab.binding.helpLayout, UsingHelpActivity.class},
                {tab.binding.feedbackLayout, SuggestionsAndFeedbackActivity.class},
                {tab.binding.privacyLayout, WebViewActivity.class}, {tab.binding.serverLayout, WebViewActivity.class},
                {tab.binding.aboutLayout, AboutUsActivity.class}, {tab.binding.privacySecurityLayout, PrivacyAndSecurityActivity.class}};
        List<Intent> started = new ArrayList<>();
        for (Object[] row : rows) {
            ((View) row[0]).performClick();
            Intent intent = nextStarted(main);
            assertEquals(((Class<?>) row[1]).getName(), intent.getComponent().getClassName());
            started.add(intent);
        }
        // The privacy and terms rows keep their given addresses (no test loads them).
        assertEquals("隐私政策", started.get(6).getStringExtra("EXTRA_TITLE"));
        assertEquals("https://www.agreements.example/agreement/store/privacy_user.v2.html", started.get(6).getStringExtra("EXTRA_LINK"));
        assertEquals("用户协议", started.get(7).getStringExtra("EXTRA_TITLE"));
        assertEquals("https://www.agreements.example/agreement/store/server_user.v2.html", started.get(7).getStringExtra("EXTRA_LINK"));

        // The copy row puts the service address on the clipboard and confirms with a toast.
        tab.binding.copyLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("service@docs.example", clipboardText());
        assertEquals("已复制到剪贴板", latestToast());
    }

    @Test
    public void guestIsAskedToLogInByLoginVipAndRechargeRows() {
        SettingsFragment tab = openSettings();
        List<Object> asked = new ArrayList<>();
        // Collects ToLoginEvent while a guest clicks login, VIP and recharge: each click posts
        // exactly one.
        Disposable listening = RxBus.Holder.INSTANCE.subject.ofType(ToLoginEvent.class).subscribe(asked::add);
        tab.binding.loginLayout.performClick();
        tab.binding.vipLayout.performClick();
        tab.binding.rechargeLayout.performClick();
        listening.dispose();
        assertEquals(3, asked.size());
        // Drains every pending start, since nextStarted consumes one per call; none may be the VIP
        // or recharge screen.
        for (Intent intent; (intent = nextStarted(main)) != null; ) {
            assertNotEquals(VIPActivity.class.getName(), intent.getComponent().getClassName());
            assertNotEquals(RechargeCardActivity.class.getName(), intent.getComponent().getClassName());
        }
    }

    @Test
    public void aboutShowsVersionCopiesWebsiteAndSaysWhenNoNewerVersion() {
        SettingsFragment tab = openSettings();
        // The about screen shows the version, its copy row copies the website, and with the
        // server's default version the check ends in the up-to-date toast.
        AboutUsActivity about = open(main, tab.binding.aboutLayout, AboutUsActivity.class);
        assertEquals("版本 1.0.0", about.binding.versionText.getText().toString());
        about.binding.copyLayout.performClick();
        assertEquals("https://www.docs.example", clipboardText());

        about.binding.checkUpdateLayout.performClick();
        await(() -> "已是最新版本".equals(latestToast()));
    }

    @Test
    public void aboutDownloadsNewerVersionAndOpensInstaller() throws Exception {
        File apk = File.createTempFile("update", ".apk");
        Files.write(apk.toPath(), "new version".getBytes());
        // A higher version code and the APK path are set on the server; the finally block restores
        // the defaults so later tests see no update.
        server.setting("version.code", "2");
        server.setting("version.apk", apk.getPath());
        try {
            SettingsFragment tab = openSettings();
            AboutUsActivity about = open(main, tab.binding.aboutLayout, AboutUsActivity.class);
            networkValidated();
            about.binding.checkUpdateLayout.performClick();
            await(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
            MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
            // The update dialog shows the server's release note; its second button starts the
            // download.
            assertEquals("修复已知问题", dialog.messageView.getText().toString());
            dialog.secondButton.performClick();

            Intent[] install = new Intent[1];
            // A one-element array lets the lambda hand back the intent it consumed.
            await(() -> (install[0] = nextStarted(about)) != null);
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            Uri uri = install[0].getData();
            // The installer gets a FileProvider URI, and reading it through the content resolver
            // must give back the bytes served.
            assertEquals("com.ws.bravovo.utilcode.fileprovider", uri.getAuthority());
            byte[] downloaded = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri).readAllBytes();
            assertEquals("new version", new String(downloaded));
        } finally {
            server.setting("version.code", "1");
            server.setting("version.apk", "");
        }
    }

    @Test
    public void usingHelpShowsHelpPicture() {
        SettingsFragment tab = openSettings();
        UsingHelpActivity help = open(main, tab.binding.helpLayout, UsingHelpActivity.class);
        assertEquals("使用帮助", help.toolbar.titleText.getText().toString());
        // The picture is opened from the assets and its size read (Robolectric draws no tiles).
        await(() -> help.binding.helpImage.getSWidth() == 120);
        assertEquals(200, help.binding.helpImage.getSHeight());
    }

    /** The page follows a link to a second page; back returns to the first, then closes the screen. */
    @Test
    public void webPageShowsTitleLoadsPageAndBackWalksHistory() {
        SettingsFragment tab = openSettings();
        tab.binding.privacyLayout.performClick();
        // The row's intent gets its link replaced with a page on the test server before the web
        // activity is built from it.
        String page = server.url() + "pages/first.html";
        Intent intent = nextStarted(main).putExtra("EXTRA_LINK", page);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = web.agentWeb.mWebCreator.mWebView;
        assertEquals("隐私政策", web.toolbar.titleText.getText().toString());
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        // Robolectric's WebView fetches nothing: the history a browser keeps is entered by hand.
        shadowOf(webView).pushEntryToHistory(page);
        webView.loadUrl(server.url() + "pages/second.html");
        shadowOf(webView).pushEntryToHistory(server.url() + "pages/second.html");
        // The first back returns to the first page and keeps the screen open; the second, with no
        // history left, finishes it.
        pressBack(web);
        assertEquals(page, webView.getUrl());
        assertFalse(web.isFinishing());
        pressBack(web);
        assertTrue(web.isFinishing());
    }

    private static void pressBack(Activity activity) {
        // A down and an up key event as a physical back press sends, then the looper is drained so
        // their effects are visible.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A sent feedback is kept by the server: sending the same text again is answered as known. */
    @Test
    public void feedbackIsStoredAtServerAndScreenSaysSo() {
        SettingsFragment tab = openSettings();
        // Each pass opens a fresh feedback screen and sends the same text, so the two toasts must
        // come in this order.
        for (String expected : new String[]{"提交成功，感谢您的反馈", "已收到相同的反馈"}) {
            SuggestionsAndFeedbackActivity feedback = open(main, tab.binding.feedbackLayout, SuggestionsAndFeedbackActivity.class);
            feedback.binding.contentInput.setText("希望支持更多语言");
            feedback.binding.contactInput.setText("13800000000");
            feedback.binding.submitButton.performClick();
            await(() -> expected.equals(latestToast()));
        }
    }

    @Test
    public void emptyFeedbackIsRefused() {
        SettingsFragment tab = openSettings();
        SuggestionsAndFeedbackActivity feedback = open(main, tab.binding.feedbackLayout, SuggestionsAndFeedbackActivity.class);
        // Content of only spaces counts as empty: a toast, and the screen stays open.
        feedback.binding.contentInput.setText("   ");
        feedback.binding.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入反馈内容", latestToast());
        assertFalse(feedback.isFinishing());
    }
}
