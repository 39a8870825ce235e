/*
 * Shows the VIP purchase screen: the user's name and VIP badge, a three-column grid of products,
 * and a choice between the two payment channels held in paymentType. Pressing the open button
 * takes the first checked product and sends one of three order requests: WeChat, Alipay signing,
 * or one-off Alipay. Which one depends on the channel and on whether the product is auto-renewing.
 * The presenter's subscribers answer through the PaymentView callbacks here. Leaving for Alipay
 * sets autoOrderPending or alipayQrPending. On every resume the lifecycle observer reloads the
 * products, keeping the checked index, and handles whichever flag is set.
 */
package com.ws.bravovo.mvp.view.activity;

import app.rx.RxTransformers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.ws.bravovo.R;
import com.ws.bravovo.adapter.VIPProductAdapter;
import com.ws.bravovo.data.bean.AliAutoOrder;
import com.ws.bravovo.data.bean.AlipayInfo;
import com.ws.bravovo.data.bean.AlipayResult;
import com.ws.bravovo.data.bean.UserInfo;
import com.ws.bravovo.data.bean.VIPProduct;
import com.ws.bravovo.data.bean.WxpayInfo;
import com.ws.bravovo.event.UserStatusChangedEvent;
import com.ws.bravovo.mvp.view.BaseActivity;

import app.bravovo.listener.VipClickListener;
import app.bravovo.listener.VipLinkSpan;

import app.dialog.MessageDialog;

import app.misc.RxBus;
import app.misc.WxPayer;

import app.presenter.AliAutoOrderSubscriber;
import app.presenter.AlipayInfoSubscriber2;
import app.presenter.UserInfoSubscriber22;
import app.presenter.SignPollSubscriber;
import app.presenter.SignStatusPoller;
import app.presenter.UserInfoPresenter;
import app.presenter.VipProductSubscriber;
import app.presenter.WxPaySubscriber;

import databinding.ActivityVipBinding;

import io.reactivex.Observable;

import app.observer.BaseObserver;


import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

import view.PaymentView;

import app.util.ViewUtils;

public class VIPActivity extends BaseActivity<ActivityVipBinding, UserInfoPresenter> implements PaymentView,
    VIPProductAdapter.Listener {
    
    // 1: WeChat Pay, 2: Alipay
    public int paymentType = 2;
    /**
     * Holds the product list and the autoDisabled flag; onClick scans it for the checked item, and
     * onPaymentStart and onProductsLoaded refill it.
     */
    public VIPProductAdapter productAdapter;
    
    // Set before leaving for Alipay, checked again when the activity resumes
    public boolean autoOrderPending;
    /**
     * Set only by the cancel dialog's continue button, just before Alipay is opened by its URI
     * scheme.
     */
    public boolean alipayQrPending;
    
    @Override
    public void initBinding() {
        binding = ActivityVipBinding.inflate(getLayoutInflater());
    }
    
    @Override
    public void initViews() {
        UserInfo info = presenter.getUserInfo();
        binding.tvName.setText(info.getName());
        // Badge image and button text both follow isVip, so a renewing member sees the renew label
        // instead of the open label.
        if (!info.isVip()) {
            binding.ivVip.setImageResource(R.drawable.ic_vip_unauthorized);
            binding.btnOpenVip.setText(StringUtils.getString(R.string.voice_rec_open_vip));
        } else {
            binding.ivVip.setImageResource(R.drawable.ic_vip_authorized);
            binding.btnOpenVip.setText(StringUtils.getString(R.string.voice_rec_renew));
        }
        
        binding.rvProducts.setLayoutManager(new GridLayoutManager(this, 3));
        productAdapter = new VIPProductAdapter(this);
        binding.rvProducts.setAdapter(productAdapter);
        
        // setClickSpan applies to the last appended piece, so only the information icon is
        // clickable, not the gray hint text before it.
        SpanUtils.with(binding.tvRuleHint)
                 .append(StringUtils.getString(R.string.vip_agreement_hint_prefix))
                 .setForegroundColor(ViewUtils.getColor(R.color.gray))
                 .append(" ")
                 .appendImage(R.drawable.ic_information, SpanUtils.ALIGN_CENTER)
                 .setClickSpan(new VipLinkSpan(this))
                 .create();
        
        // Only the middle linked part gets the click span, drawn in the primary color and
        // underlined; the prefix and suffix stay gray.
        SpanUtils.with(binding.tvAgreement)
                 .append(StringUtils.getString(R.string.vip_benefit_prefix))
                 .setForegroundColor(ViewUtils.getColor(R.color.gray))
                 .append(StringUtils.getString(R.string.vip_benefit_linked_part))
                 .setClickSpan(ViewUtils.getColor(R.color.primary), true, new VipClickListener(this))
                 .append(StringUtils.getString(R.string.vip_benefit_suffix))
                 .setForegroundColor(ViewUtils.getColor(R.color.gray))
                 .create();
        
        // Draws the radio images for the default channel (2) before the user has tapped either
        // row.
        updatePaymentTypeImages();
        
        // The observer is added here, and it catches up to the activity's state, so the first
        // resume already loads the product list.
        getLifecycle().addObserver(new VIPLifecycleObserver());
        
        setClickListeners(binding.btnBack, binding.llWxpay, binding.llAlipay, binding.btnOpenVip);
    }
    
    @Override
    public int getStatusBarColor() {
        return R.color.white;
    }
    
    /**
     * Sets autoDisabled and passes the adapter's own list back in so it rebinds. From then on,
     * onClick takes the one-off Alipay order even for auto products.
     */
    @Override
    public void onPaymentStart() {
        showToastRes(R.string.voice_rec_refreshing);
        productAdapter.autoDisabled = true;
        productAdapter.setProducts(productAdapter.products);
    }
    
    @Override
    public void onPaymentEnd() {
        // Posts on the shared bus so other listeners can refresh user status before this screen
        // closes.
        RxBus.Holder.INSTANCE.subject.onNext(new UserStatusChangedEvent());
        finish();
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.btnBack) {
            finish();
        } else if (v == binding.llWxpay) {
            // Tapping the channel that is already selected does nothing, so the images are not
            // redrawn.
            if (paymentType == 1) {
                return;
            }
            paymentType = 1;
            updatePaymentTypeImages();
        } else if (v == binding.llAlipay) {
            if (paymentType == 2) {
                return;
            }
            paymentType = 2;
            updatePaymentTypeImages();
        } else if (v == binding.btnOpenVip) {
            // Read before the request starts, so this click uses the value as it was at tap time.
            boolean autoDisabled = productAdapter.autoDisabled;
            VIPProduct product = null;
            // The first checked product wins; later checked items are ignored.
            for (VIPProduct item : productAdapter.getData()) {
                if (item.isChecked()) {
                    product = item;
                    break;
                }
            }
            if (paymentType == 1) {
                // Every order request follows the same pattern: handleResult, then ioToMain, with
                // the disposable held by the presenter. The subscriber then calls back into this
                // view.
                presenter.addDisposable(presenter.model.httpHelper.apiService
                                        .createWxpayOrder(product.getKey(), product.getType())
                                        .compose(RxTransformers.handleResult())
                                        .compose(RxTransformers.ioToMain())
                                        .subscribeWith(new WxPaySubscriber(presenter, presenter.view)));
            } else if (paymentType == 2) {
                // Auto-renew products are signed through Alipay unless signing was disabled
                if (!autoDisabled && product.isAuto()) {
                    presenter.addDisposable(presenter.model.httpHelper.apiService
                                            .createAliAutoOrder(product.getKey())
                                            .compose(RxTransformers.handleResult())
                                            .compose(RxTransformers.ioToMain())
                                            .subscribeWith(new AliAutoOrderSubscriber(presenter, presenter.view)));
                } else {
                    presenter.addDisposable(presenter.model.httpHelper.apiService
                                            .createAlipayOrder(product.getKey(), product.getType())
                                            .compose(RxTransformers.handleResult())
                                            .compose(RxTransformers.ioToMain())
                                            .subscribeWith(new AlipayInfoSubscriber2(presenter, presenter.view)));
                }
            }
        }
    }
    
    /**
     * Keeps the two radio images opposite each other; a paymentType other than 1 or 2 leaves both
     * images as they were.
     */
    public final void updatePaymentTypeImages() {
        if (paymentType == 1) {
            binding.ivAlipayRadio.setImageResource(R.drawable.ic_radio_unchecked);
            binding.ivWxpayRadio.setImageResource(R.drawable.ic_radio_checked);
        } else if (paymentType == 2) {
            binding.ivAlipayRadio.setImageResource(R.drawable.ic_radio_checked);
            binding.ivWxpayRadio.setImageResource(R.drawable.ic_radio_unchecked);
        }
    }
    
    @Override
    public void onAutoOrder(AliAutoOrder order) {
        try {
            // The flag is set before leaving so that the next resume queries the signing result.
            // The order info is parsed as an intent URI and started directly.
            autoOrderPending = true;
            Intent intent = Intent.parseUri(order.getOrderInfo(), Intent.URI_INTENT_SCHEME);
            startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onAlipayInfo(AlipayInfo info) {
        // Runs the Alipay SDK payment and turns its result map into a toast; on success the user
        // info is fetched again so the VIP state updates.
        BaseObserver<Map<String, String>> subscriber = new BaseObserver<Map<String, String>>(this) {
            @Override
            public void onNext(Map<String, String> result) {
                AlipayResult payResult = new AlipayResult(result);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    showToastRes(R.string.voice_rec_pay_success);
                    presenter.fetchUserInfo();
                } else {
                    showToastRes(R.string.voice_rec_pay_fail);
                }
            }
            
            @Override
            public boolean isSilent() {
                return true;
            }
        };
        // payV2 blocks until the payment UI returns. It is called inside map, so it runs where the
        // ioToMain transformer subscribes rather than on this thread.
        presenter.addDisposable(Observable.just(info.getOrderInfo())
                                .map(orderInfo -> {
                                    // Inside the lambda, this is the activity, which PayTask needs
                                    // in order to show the payment UI.
                                    PayTask alipay = new PayTask(this);
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    LogUtils.d("msp: " + result.toString());
                                    
                                    return result;
                                })
                                .compose(RxTransformers.ioToMain())
                                .subscribeWith(subscriber));
    }
    
    @Override
    public void onWxpayInfo(WxpayInfo wxPayData) {
        // Copies the server's fields one to one into the WeChat request; the server's packages and
        // paySign become packageValue and sign.
        WxPayer.PayParams params = new WxPayer.PayParams();
        params.appId = wxPayData.getAppId();
        params.partnerId = wxPayData.getPartnerId();
        params.prepayId = wxPayData.getPrepayId();
        params.packageValue = wxPayData.getPackages();
        params.nonceStr = wxPayData.getNonceStr();
        params.timeStamp = wxPayData.getTimeStamp();
        params.sign = wxPayData.getPaySign();
        new WxPayer(params).pay(context);
    }
    
    @Override
    public void onPaymentCancel() {
        // Non-cancelable notice shown when the Alipay payment is cancelled. Its second button
        // flags alipayQrPending and opens Alipay, so the check happens on return.
        MessageDialog dialog = new MessageDialog(context);
        dialog.setCancelable(false);
        dialog.setTitleText(R.string.common_notice);
        dialog.setMessage(StringUtils.getString(R.string.voice_rec_on_payment_alipay_cancel));
        dialog.setButtonsHidden(true);
        dialog.setSecondButtonText(R.string.voice_rec_contine_open_vip);
        dialog.secondListener = () -> {
            alipayQrPending = true;
            Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("alipayqr://platformapi/startapp?clientVersion=3.7.0.0718"));
            startActivity(intent);
        };
        dialog.show();
    }
    
    @Override
    public void onPaymentResult(BaseResp resp) {
        // Only WeChat pay responses are handled. Code 0 is success and refreshes the user; user
        // cancel and every other code only toast.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                showToastRes(R.string.voice_rec_pay_success);
                presenter.fetchUserInfo();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                showToastRes(R.string.voice_rec_pay_canceled);
            } else {
                showToastRes(R.string.voice_rec_pay_fail);
            }
        }
    }
    
    @Override
    public void onProductsLoaded(List<VIPProduct> products, int position) {
        // The list is replaced first because setCheckedPosition marks an index in the new data.
        productAdapter.setProducts(products);
        productAdapter.setCheckedPosition(position);
    }
    
    /**
     * Starts the web view with the rule title and a fixed page link passed in the EXTRA_TITLE and
     * EXTRA_LINK extras.
     */
    public static void openWebPage(VIPActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_TITLE", StringUtils.getString(R.string.vip_rule));
        bundle.putString("EXTRA_LINK", "https://docs.example/web/ara.html");
        ActivityUtils.startActivity(bundle, WebViewActivity.class);
    }
    
    /**
     * Inner (non-static) class, so it reads the adapter, presenter and pending flags of this
     * activity.
     */
    public class VIPLifecycleObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void syncListener() {
            List<VIPProduct> data = productAdapter.getData();
            // Stays 0 when nothing is checked or the list is empty, as on the first resume, so the
            // first product ends up selected.
            int checkedPosition = 0;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isChecked()) {
                    checkedPosition = i;
                    break;
                }
            }
            // The remembered index travels with the subscriber, so onProductsLoaded re-checks the
            // same position after the reload.
            presenter.addDisposable(presenter.model.httpHelper.apiService.getProducts("VIP")
                                    .compose(RxTransformers.handleResult())
                                    .compose(RxTransformers.ioToMain())
                                    .subscribeWith(new VipProductSubscriber(presenter, presenter.view,
                                        checkedPosition)));
            
            // autoOrderPending is checked first, and each flag is cleared before its request so a
            // later resume does not repeat it. Only one branch runs per resume.
            if (autoOrderPending) {
                autoOrderPending = false;
                presenter.addDisposable(presenter.model.httpHelper.apiService.querySignResult("ali")
                                        .compose(RxTransformers.handleResult())
                                        .compose(RxTransformers.ioToMain())
                                        .subscribeWith(new SignPollSubscriber(presenter, presenter.view)));
            } else if (alipayQrPending) {
                alipayQrPending = false;
                // After returning from Alipay through the scheme, the user must confirm before the
                // signing result is checked.
                MessageDialog dialog = new MessageDialog(context);
                dialog.setMessage(StringUtils.getString(R.string.alipay_sign_check_message));
                dialog.setSecondButtonText(R.string.common_continue);
                dialog.secondListener = () -> {
                    // The sign order is queried, then SignStatusPoller fetches the user three
                    // seconds later and UserInfoSubscriber22 stores it.
                    presenter.addDisposable(presenter.model.httpHelper.apiService.querySignResult("ali")
                                            .compose(RxTransformers.handleResult())
                                            .flatMap(new SignStatusPoller(presenter))
                                            .compose(RxTransformers.handleResult())
                                            .compose(RxTransformers.ioToMain())
                                            .subscribeWith(new UserInfoSubscriber22(presenter, presenter.view)));
                };
                dialog.show();
            }
        }
    }
}
