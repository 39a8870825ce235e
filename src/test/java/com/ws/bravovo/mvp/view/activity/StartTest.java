/*
 * Covers the app's start and the screens it leads to, running each activity under Robolectric. A
 * first start shows an agreement dialog on the splash screen; agreeing stores a flag and opens the
 * guide, whose start button stores a second flag and opens main. Declining finishes the splash
 * screen and opens nothing. A later start goes straight to main. Main switches its pager between
 * two tabs and stores keys from the server's config in the "scanner_sp" preferences.
 */
package com.ws.bravovo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SPUtils;
import com.ws.bravovo.AppTestBase;
import com.ws.bravovo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start: agreement, guide, main with its two tabs, and the server config it loads.
 */
public class StartTest extends AppTestBase {

    @Test
    public void firstStartAgreesThenShowsGuideThenMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.agreement_button).performClick();
        // The agreement flag is kept in the "scanner_sp" preferences, where later starts check it.
        assertTrue(SPUtils.getInstance("scanner_sp").getBoolean("IS_AGREEMENT_POLICY_ON_USE"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.binding.startButton.performClick();
        // The default of true means a false value proves the guide wrote the flag.
        assertFalse(SPUtils.getInstance("scanner_sp").getBoolean("IS_FIRST_START_UP", true));
        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager2 pager = main.binding.viewPager;
        // Home is page 0 and settings is page 1 of the pager; each button moves to its page.
        assertEquals(0, pager.getCurrentItem());
        main.binding.settingsButton.performClick();
        assertEquals(1, pager.getCurrentItem());
        main.binding.homeButton.performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void laterStartGoesStraightToMain() {
        // With both first-start flags set, the splash screen opens main and finishes itself.
        skipFirstStart();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void decliningTheAgreementFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree_button).performClick();
        assertTrue(splash.isFinishing());
        // The default of true means a false value proves declining stored the flag as false.
        assertFalse(SPUtils.getInstance("scanner_sp").getBoolean("IS_AGREEMENT_POLICY_ON_USE", true));
        // No next activity, so the app ends on the splash screen.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void mainStoresTheServersConfigKeys() {
        skipFirstStart();
        Robolectric.buildActivity(MainActivity.class).setup();
        SPUtils preferences = SPUtils.getInstance("scanner_sp");
        // The config arrives asynchronously, so the test waits for the first key to be written
        // before comparing them.
        await(() -> !preferences.getString("WECHAT_APP_ID").isEmpty());
        // Each stored key must equal the server's setting under its own name.
        assertEquals(server.setting("wechat.appid"), preferences.getString("WECHAT_APP_ID"));
        assertEquals(server.setting("aliyun.key"), preferences.getString("ALIYUN_ONE_KEY_LOGIN_KEY"));
        assertEquals(server.setting("t2v.key"), preferences.getString("T2V_KEY"));
    }
}
