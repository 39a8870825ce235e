/*
 * Shows a purchase screen for one VIPProduct passed in through the launching intent and lets the
 * user pay for it with WeChat Pay or Alipay. initBinding inflates the layout and builds both the
 * content and title bar bindings, and initViews fills in the product title and cost and wires the
 * clicks. onClick keeps the chosen method in payMethod and, on the pay button, asks the server to
 * create an order for that method. The order callbacks hand off to the matching payment SDK, and a
 * successful payment on either path shows a success toast and calls presenter.loadUserInfo.
 */
package com.ws.bravovo.mvp.view.activity;

import androidx.viewbinding.ViewBindings;

import com.blankj.utilcode.util.LogUtils;

import app.rx.RxTransformers;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.AlipayInfo;
import com.ws.bravovo.data.bean.AlipayResult;
import com.ws.bravovo.data.bean.VIPProduct;
import com.ws.bravovo.data.bean.WxpayInfo;
import com.ws.bravovo.event.UserStatusChangedEvent;
import com.ws.bravovo.mvp.view.BaseActivity;
import com.ws.bravovo.widget.fancybutton.FancyButton;

import databinding.PayDialogBinding;
import databinding.PayLayoutBinding;

import io.reactivex.functions.Function;

import java.util.Map;

import app.observer.BaseObserver;

import app.presenter.AlipayInfoSubscriber;
import app.presenter.WxPayInfoObserver;
import app.presenter.WxPayPresenter;

import io.reactivex.Observable;

import app.recording.RecordingDataManager;


import app.misc.RxBus;
import app.misc.WxPayer;

import view.PayView;


public class PayActivity extends BaseActivity<PayLayoutBinding, WxPayPresenter> implements PayView {
    /**
     * Product being bought, set from the intent extra in initViews; the pay button reads its key
     * and type, so it must be set before any click reaches onClick.
     */
    public VIPProduct product;
    /**
     * Selected payment method: 1 is WeChat Pay and 2 is Alipay, with Alipay selected when the
     * screen opens. Any other value changes no check mark and makes the pay button send nothing.
     */
    public int payMethod = 2;

    /**
     * Swaps the two check icons to match payMethod; for a value other than 1 or 2 both icons keep
     * whatever they last showed.
     */
    public final void updatePayMethodViews() {
        if (payMethod == 1) {
            binding.wxpayCheck.setImageResource(R.drawable.ic_check_selected);
            binding.alipayCheck.setImageResource(R.drawable.ic_check_unselected);
        } else if (payMethod == 2) {
            binding.wxpayCheck.setImageResource(R.drawable.ic_check_unselected);
            binding.alipayCheck.setImageResource(R.drawable.ic_check_selected);
        }
    }

    @Override
    public void onAlipayInfo(AlipayInfo info) {
        // Wraps the blocking payV2 call in an Observable so ioToMain can decide which threads it
        // and onNext run on; the disposable goes to the presenter so it is tracked with the
        // presenter's other subscriptions.
        presenter.addDisposable(
                Observable.just(info.getOrderInfo())
                        .map(new Function<String, Map<String, String>>() {
                            @Override
                            public Map<String, String> apply(String request) throws Exception {
                                PayTask payTask = new PayTask(PayActivity.this);
                                // payV2 returns only when the Alipay flow ends, giving a map of
                                // raw result fields that AlipayResult parses in onNext.
                                Map<String, String> result = payTask.payV2(request, true);
                                LogUtils.d("msp: " + result.toString());
                                return result;
                            }
                        })
                        .compose(RxTransformers.ioToMain())
                        .subscribeWith(new BaseObserver<Map<String, String>>(this) {

                            @Override
                            public boolean showLoading() {
                                return true;
                            }

                            @Override
                            public void onNext(Map<String, String> resultMap) {
                                // Any status other than "9000", including a missing status, falls
                                // through to the failure toast; only success refreshes the user
                                // info.
                                AlipayResult result = new AlipayResult(resultMap);
                                String resultInfo = result.getResult();
                                String resultStatus = result.getResultStatus();
                                // Alipay reports a successful payment with status "9000"
                                if (TextUtils.equals(resultStatus, "9000")) {
                                    showToastRes(R.string.toast_pay_success);
                                    presenter.loadUserInfo();
                                } else {
                                    showToastRes(R.string.toast_pay_failed);
                                }
                            }
                        })
        );
    }

    /**
     * Copies the server's prepay fields one to one into WxPayer params and starts the WeChat
     * payment; its outcome arrives later through onPayResult, not here.
     */
    @Override
    public void onWxpayInfo(WxpayInfo info) {
        WxPayer.PayParams params = new WxPayer.PayParams();
        params.appId = info.getAppId();
        params.partnerId = info.getPartnerId();
        params.prepayId = info.getPrepayId();
        // The server field read by getPackages fills the SDK's packageValue.
        params.packageValue = info.getPackages();
        params.nonceStr = info.getNonceStr();
        params.timeStamp = info.getTimeStamp();
        params.sign = info.getPaySign();
        WxPayer wxpayer = new WxPayer(params);
        wxpayer.pay(context);
    }

    @Override
    public void onPayStart() {
        // Posts a UserStatusChangedEvent on the shared RxBus subject before closing, so any
        // subscriber to that bus can react once this screen is gone.
        RxBus.Holder.INSTANCE.subject.onNext(new UserStatusChangedEvent());
        finish();
    }

    @Override
    public void onPayResult(BaseResp resp) {
        // 5 is the WeChat pay response type
        if (resp.getType() == 5) {
            // errCode 0 shows success and reloads user info, -2 shows the cancel toast, and every
            // other code shows failure; responses of any other type are ignored.
            int errCode = resp.errCode;
            if (errCode == 0) {
                showToastRes(R.string.toast_pay_success);
                presenter.loadUserInfo();
            } else if (errCode == -2) {
                showToastRes(R.string.toast_pay_canceled);
            } else {
                showToastRes(R.string.toast_pay_failed);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == payTitleBar.backButton) {
            finish();
        } else if (v == binding.wxpayOption) {
            payMethod = 1;
            updatePayMethodViews();
        } else if (v == binding.alipayOption) {
            payMethod = 2;
            updatePayMethodViews();
        } else if (v == binding.payButton) {
            // Copies the fields into locals of the same names, which shadow the fields for the
            // rest of this branch.
            WxPayPresenter presenter = this.presenter;
            int payMethod = this.payMethod;
            VIPProduct product = this.product;
            if (payMethod == 1) {
                // Sends the product's key and type to create a WeChat order; handleResult
                // processes the server response, and WxPayInfoObserver receives the presenter and
                // its view so it can pass the order info on.
                RecordingDataManager dataManager = presenter.model;
                String key = product.getKey();
                String type = product.getType();
                presenter.addDisposable(dataManager.httpHelper.apiService.createWxpayOrder(key, type)
                        .compose(RxTransformers.handleResult())
                        .compose(RxTransformers.ioToMain())
                        .subscribeWith(new WxPayInfoObserver(presenter, presenter.view)));
            } else if (payMethod == 2) {
                // Same request for an Alipay order, with AlipayInfoSubscriber receiving the
                // result.
                RecordingDataManager dataManager = presenter.model;
                String key = product.getKey();
                String type = product.getType();
                presenter.addDisposable(dataManager.httpHelper.apiService.createAlipayOrder(key, type)
                        .compose(RxTransformers.handleResult())
                        .compose(RxTransformers.ioToMain())
                        .subscribeWith(new AlipayInfoSubscriber(presenter, presenter.view)));
            }
        }
    }

    @Override
    public void initViews() {
        // The product must arrive as a Parcelable under "EXTRA_RECHARGE_CARD_PRODUCT"; the next
        // lines dereference it, so launching without that extra throws here.
        product = getIntent().getExtras().getParcelable("EXTRA_RECHARGE_CARD_PRODUCT");
        payTitleBar.title.setText(R.string.title_pay);
        binding.titleText.setText(product.getTitle());
        binding.costText.setText(String.valueOf(product.getCost()));
        // Run once so the default payMethod of 2 shows Alipay as checked on open.
        updatePayMethodViews();
        setClickListeners(payTitleBar.backButton, binding.wxpayOption, binding.alipayOption, binding.payButton);
    }

    @Override
    public void initBinding() {
        // Inflates without a parent, then looks up each required child in turn; i always holds the
        // ID being looked up, so the exception at the end names the first missing view. For
        // example, if pay_button is found but alipay_check is not, i is R.id.alipay_check when the
        // lookup fails.
        View view = getLayoutInflater().inflate(R.layout.activity_pay, null, false);
        int i = R.id.pay_button;
        FancyButton payButton = (FancyButton) ViewBindings.findChildViewById(view, R.id.pay_button);
        if (payButton != null) {
            i = R.id.alipay_check;
            AppCompatImageView alipayCheck = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.alipay_check);
            if (alipayCheck != null) {
                i = R.id.wxpay_check;
                AppCompatImageView wxpayCheck = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.wxpay_check);
                if (wxpayCheck != null) {
                    i = R.id.container;
                    LinearLayoutCompat container = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.container);
                    if (container != null) {
                        i = R.id.alipay_option;
                        LinearLayoutCompat alipayOption = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.alipay_option);
                        if (alipayOption != null) {
                            i = R.id.wxpay_option;
                            LinearLayoutCompat wxpayOption = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.wxpay_option);
                            if (wxpayOption != null) {
                                i = R.id.cost_text;
                                AppCompatTextView costText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.cost_text);
                                if (costText != null) {
                                    i = R.id.product_title_text;
                                    AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.product_title_text);
                                    if (titleText != null) {
                                        // The layout's root must be a LinearLayoutCompat, or this
                                        // cast throws.
                                        LinearLayoutCompat root = (LinearLayoutCompat) view;
                                        binding = new PayLayoutBinding(root, payButton, alipayCheck, wxpayCheck, container,
                                                alipayOption, wxpayOption, costText, titleText);
                                        // binding is assigned before the title bar views are
                                        // looked up, so a missing title bar view throws with
                                        // binding set but payTitleBar still unset.
                                        int titleBarId = R.id.back_button;
                                        // The title bar views are looked up under the same root,
                                        // so activity_pay must contain them as well; titleBarId
                                        // records the current lookup the same way i does.
                                        FancyButton backButton = (FancyButton) ViewBindings.findChildViewById(root, R.id.back_button);
                                        if (backButton != null) {
                                            titleBarId = R.id.title_button;
                                            FancyButton titleButton = (FancyButton) ViewBindings.findChildViewById(root, R.id.title_button);
                                            if (titleButton != null) {
                                                titleBarId = R.id.title_layout;
                                                RelativeLayout titleLayout = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.title_layout);
                                                if (titleLayout != null) {
                                                    titleBarId = R.id.title_text;
                                                    AppCompatTextView titleBarText = (AppCompatTextView) ViewBindings.findChildViewById(root,
                                                            R.id.title_text);
                                                    if (titleBarText != null) {
                                                        // The only normal exit; every missing view falls
                                                        // through to one of the two throws below.
                                                        payTitleBar = new PayDialogBinding(root, backButton, titleButton, titleLayout, titleBarText);
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                        // Reached only when a title bar view is missing;
                                        // getResourceName turns the ID into its "package:id/name"
                                        // form for the message.
                                        String resourceName = root.getResources().getResourceName(titleBarId);
                                        throw new NullPointerException("Missing required view with ID: "
                                                .concat(resourceName));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the eight content views is missing, naming the view whose ID is held
        // in i.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public int getStatusBarColor() {
        // Returns a color resource ID rather than a resolved color value.
        return R.color.background_gray;
    }

    @Override
    public boolean isLightStatusBarEnabled() {
        return true;
    }
}
