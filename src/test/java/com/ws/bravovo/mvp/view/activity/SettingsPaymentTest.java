/*
 * Robolectric tests of buying a VIP membership and a recharge card from the settings tab against
 * the test server. Each test logs in, opens a purchase screen from the settings layout, picks a
 * product and a payment method, then either leaves the order unpaid or marks it paid with
 * server.payOrder and hands the app a payment result. The tests then check the user's VIP state,
 * expiry text or remaining duration. Order matters: the order must exist, shown by
 * awaitWechatOrder or autoOrderPending, before server.lastOrderId() is paid.
 */
package com.ws.bravovo.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.ws.bravovo.data.bean.VIPProduct;
import com.ws.bravovo.mvp.view.fragment.SettingsFragment;
import com.ws.bravovo.mvp.view.fragment.SettingsTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SettingsPaymentTest extends SettingsTestBase {

    /** The VIP screen opened from the settings tab by a logged-in user, its products loaded. */
    private ActivityController<VIPActivity> openVip() {
        // The settings tab must exist before logging in and clicking its VIP row; the VIP screen
        // is then built from the intent that main started.
        SettingsFragment tab = openSettings();
        logIn();
        tab.binding.vipLayout.performClick();
        ActivityController<VIPActivity> controller = Robolectric.buildActivity(VIPActivity.class, nextStarted(main)).setup();
        // Tests pick positions 0 to 2, so the adapter must hold its three products before any row
        // is clicked.
        await(() -> controller.get().productAdapter.getData().size() == 3);
        return controller;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
     * position must be on screen; the assert checks that the click moved the selection to it.
     */
    private static void choose(VIPActivity vip, int position) {
        vip.binding.rvProducts.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertTrue(vip.productAdapter.getData().get(position).isChecked());
    }

    /** The order is made and the app stored the pay app id before handing it to WeChat. */
    private static void awaitWechatOrder() {
        await(() -> !SPUtils.getInstance("scanner_sp").getString("WX_PAY_APP_ID").isEmpty());
    }

    @Test
    public void unpaidAlipayOrderLeavesUserWithoutVip() {
        VIPActivity vip = openVip().get();
        for (VIPProduct product : vip.productAdapter.getData()) {
            assertEquals("VIP", product.getType());
        }
        // With no choice made the first product is preselected, and the default payment yields an
        // order id starting with "ALI".
        assertTrue(vip.productAdapter.getData().get(0).isChecked());
        vip.binding.btnOpenVip.performClick();
        // The failure toast ("payment failed") is the sign that the unpaid Alipay flow has ended.
        await(() -> "支付失败".equals(latestToast()));
        assertTrue(server.lastOrderId().startsWith("ALI"));
        assertFalse(serverUser().isVip());
        // A failed payment leaves the VIP screen open rather than finishing it.
        assertFalse(vip.isFinishing());
    }

    @Test
    public void paidWechatOrderMakesUserVipWithExpiry() {
        VIPActivity vip = openVip().get();
        choose(vip, 2);
        vip.binding.llWxpay.performClick();
        vip.binding.btnOpenVip.performClick();
        awaitWechatOrder();
        // The order is marked paid on the server first, so the app's later check after the WeChat
        // answer finds it paid.
        assertTrue(server.payOrder(server.lastOrderId()));
        // Result code 0 is the WeChat SDK's success code.
        answerWechatPay(0);
        await(vip::isFinishing);

        // The long literal avoids int overflow: 365 × 86,400,000 = 31,536,000,000, far above
        // Integer.MAX_VALUE (2,147,483,647); the expected expiry is today plus 365 days, formatted
        // as year-month-day.
        String expiry = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 365 * 86_400_000L));
        assertTrue(settings().presenter.getUserInfo().isVip());
        // The settings tab shows "membership expires:" followed by that date.
        assertTrue(settings().binding.vipText.getText().toString().startsWith("会员到期：" + expiry));
    }

    /** Unsigned, the contract changes nothing; signed (paid by the test), the user becomes VIP. */
    @Test
    public void autoRenewContractMakesUserVipOnceSigned() {
        ActivityController<VIPActivity> controller = openVip();
        VIPActivity vip = controller.get();
        // Position 1 is the auto-renew product, which is paid through a signing link rather than
        // an in-app order.
        choose(vip, 1);
        vip.binding.btnOpenVip.performClick();
        // The signing step is an intent with the "alipays" scheme; other started intents are
        // skipped until it appears.
        await(() -> {
            Intent intent = nextStarted(vip);
            return intent != null && "alipays".equals(intent.getScheme());
        });
        // Pausing and resuming stands for coming back from the Alipay app, which makes the screen
        // settle its pending contract; unsigned, the flag clears and the user stays without VIP.
        controller.pause().resume();
        await(() -> !vip.autoOrderPending);
        assertFalse(serverUser().isVip());

        vip.binding.btnOpenVip.performClick();
        await(() -> vip.autoOrderPending);
        // The second contract is paid on the server before the screen resumes, so this time
        // resuming finishes the screen and both server and presenter report VIP.
        assertTrue(server.payOrder(server.lastOrderId()));
        controller.pause().resume();
        await(vip::isFinishing);
        assertTrue(serverUser().isVip());
        assertTrue(settings().presenter.getUserInfo().isVip());
    }

    @Test
    public void rulesLinksOpenRulesPage() {
        VIPActivity vip = openVip().get();
        // Both texts carry a ClickableSpan, and the first span of each must open the same rules
        // page.
        for (TextView text : new TextView[]{vip.binding.tvRuleHint, vip.binding.tvAgreement}) {
            Spanned spanned = (Spanned) text.getText();
            spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);
            Intent intent = nextStarted(vip);
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("会员规则", intent.getStringExtra("EXTRA_TITLE"));
            assertEquals("https://docs.example/web/ara.html", intent.getStringExtra("EXTRA_LINK"));
        }
    }

    @Test
    public void rechargeCardPaidWithWechatAddsHours() {
        SettingsFragment tab = openSettings();
        logIn();
        RechargeCardActivity recharge = open(main, tab.binding.rechargeLayout, RechargeCardActivity.class);
        // Before the product loads the card screen shows ten minutes of duration; after paying it
        // shows 10:10:00, i.e. ten hours added.
        assertEquals("00:10:00", recharge.binding.tvDuration.getText().toString());
        await(() -> recharge.rechargeProduct != null);
        assertEquals("10小时转写时长卡", recharge.binding.tvTitle.getText().toString());

        // The pay screen gets the product from the recharge screen and shows the same card title.
        PayActivity pay = open(recharge, recharge.binding.btnBuy, PayActivity.class);
        assertEquals("10小时转写时长卡", pay.binding.titleText.getText().toString());
        pay.binding.wxpayOption.performClick();
        pay.binding.payButton.performClick();
        awaitWechatOrder();
        assertTrue(server.payOrder(server.lastOrderId()));
        answerWechatPay(0);
        await(pay::isFinishing);
        assertEquals("10:10:00", recharge.binding.tvDuration.getText().toString());
    }
}
