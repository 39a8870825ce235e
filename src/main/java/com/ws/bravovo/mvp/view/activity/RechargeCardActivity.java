/*
 * Shows the recharge screen with the user's remaining duration, products requested for the "TRANS"
 * type and a buy button that opens PayActivity with the selected product. initBinding builds the
 * view binding and the toolbar binding from one inflated layout. initViews then sets the title and
 * duration, starts the product request and wires the back and buy clicks. The rechargeProduct
 * field is the one piece of state shared between onProductSelected, which fills it and renders its
 * fields, and the buy click, which forwards it.
 */
package com.ws.bravovo.mvp.view.activity;

import androidx.viewbinding.ViewBindings;

import app.rx.RxTransformers;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.UserInfo;
import com.ws.bravovo.data.bean.VIPProduct;
import com.ws.bravovo.mvp.view.BaseActivity;
import com.ws.bravovo.widget.fancybutton.FancyButton;

import databinding.RechargeCardBinding;


import app.misc.TimeUtils;

import app.presenter.SubscriptionPresenter;
import app.presenter.VipProductsObserver;


import toolbar.ToolbarBinding;

import view.ProductView;

public class RechargeCardActivity extends BaseActivity<RechargeCardBinding, SubscriptionPresenter> implements ProductView {

    /**
     * Only onProductSelected assigns this, so it stays null until a product arrives; a buy tap
     * before then puts null in the extras.
     */
    public VIPProduct rechargeProduct;

    /**
     * Reads the duration from the presenter's user info and shows it as text from TimeUtils. It
     * runs once in initViews and again each time the view reports empty data.
     */
    public final void updateDuration() {
        UserInfo userInfo = presenter.getUserInfo();
        binding.tvDuration.setText(TimeUtils.formatSecondsWithHours(userInfo.getDuration(), true));
    }

    @Override
    public void onEmptyData() {
        // An empty product result still refreshes the duration, so the screen shows current time
        // even with no product to buy.
        updateDuration();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == toolbar.backButton) {
            finish();
        } else if (v == binding.btnBuy) {
            Bundle extras = new Bundle();
            // PayActivity reads the product from this key. The Bundle carries whichever product
            // onProductSelected stored last.
            extras.putParcelable("EXTRA_RECHARGE_CARD_PRODUCT", rechargeProduct);
            ActivityUtils.startActivity(extras, PayActivity.class);
        }
    }

    @Override
    public void initViews() {
        toolbar.titleText.setText(StringUtils.getString(R.string.hour_card_recharge));
        updateDuration();
        // Requests products of type "TRANS" and hands the subscription to the presenter through
        // addDisposable. The observer is built with the presenter and its view, not with this
        // activity directly.
        presenter.addDisposable(presenter.model.httpHelper.apiService.getProducts("TRANS")
                .compose(RxTransformers.handleResult())
                .compose(RxTransformers.ioToMain())
                .subscribeWith(new VipProductsObserver(presenter, presenter.view)));
        setClickListeners(toolbar.backButton, binding.btnBuy);
    }

    @Override
    public void initBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_recharge_card, null, false);
        // i always holds the ID being looked up, so when a lookup returns null the exception below
        // names that first missing view; for example, a layout without card_cost_text fails with
        // that resource name.
        int i = R.id.buy_button;
        FancyButton btnBuy = (FancyButton) ViewBindings.findChildViewById(view, R.id.buy_button);
        if (btnBuy != null) {
            i = R.id.original_price_text;
            AppCompatTextView tvOriginalPrice = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.original_price_text);
            if (tvOriginalPrice != null) {
                i = R.id.card_cost_text;
                AppCompatTextView tvCost = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.card_cost_text);
                if (tvCost != null) {
                    i = R.id.product_title_text;
                    AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.product_title_text);
                    if (tvTitle != null) {
                        i = R.id.detail_text;
                        AppCompatTextView tvDuration = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.detail_text);
                        if (tvDuration != null) {
                            i = R.id.tag_text;
                            AppCompatTextView tvTag = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tag_text);
                            if (tvTag != null) {
                                LinearLayoutCompat root = (LinearLayoutCompat) view;
                                binding = new RechargeCardBinding(root, btnBuy, tvOriginalPrice, tvCost, tvTitle,
                                        tvDuration, tvTag);
                                // The toolbar is bound from the same inflated root. onClick and
                                // initViews reach its back button and title through this field.
                                toolbar = ToolbarBinding.bind(root);
                                return;
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
        throw new NullPointerException(message);
    }

    @Override
    public void onProductSelected(VIPProduct product) {
        rechargeProduct = product;
        binding.tvTag.setText(product.getTag());
        binding.tvTitle.setText(product.getTitle());
        // The cost is shown as its plain String.valueOf text, with no currency sign or number
        // formatting.
        binding.tvCost.setText(String.valueOf(product.getCost()));
        // The original price is appended to the localized label with no separator or formatting of
        // its own.
        binding.tvOriginalPrice.setText(StringUtils.getString(R.string.original_price) + product.getOriginalPrice());
        // OR-ing in the strike-through flag keeps any paint flags already set, so applying it
        // again for a later product changes nothing.
        binding.tvOriginalPrice.setPaintFlags(binding.tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
