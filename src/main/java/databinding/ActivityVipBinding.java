/*
 * Maps the activity_vip layout onto typed fields: back and open buttons, a VIP image, an Alipay
 * row and a WeChat Pay row with their radio images, a product RecyclerView, and agreement, name
 * and rule-hint texts. inflate creates the view tree and hands its root to bind, which looks up
 * all eleven children in a fixed order. A binding is returned only when every child exists;
 * otherwise bind throws and nothing partial escapes.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ws.bravovo.R;
import com.ws.bravovo.widget.fancybutton.FancyButton;

/**
 * Instances come from bind or the public constructor; the constructor trusts its arguments, while
 * bind guarantees that none of them is null.
 */
public final class ActivityVipBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final FancyButton btnBack;
    public final FancyButton btnOpenVip;
    public final AppCompatImageView ivAlipayRadio;
    public final AppCompatImageView ivVip;
    public final AppCompatImageView ivWxpayRadio;
    public final LinearLayoutCompat llAlipay;
    public final LinearLayoutCompat llWxpay;
    public final RecyclerView rvProducts;
    public final AppCompatTextView tvAgreement;
    public final AppCompatTextView tvName;
    public final AppCompatTextView tvRuleHint;

    public ActivityVipBinding(LinearLayoutCompat rootView, FancyButton btnBack, FancyButton btnOpenVip, AppCompatImageView ivAlipayRadio, AppCompatImageView ivVip, AppCompatImageView ivWxpayRadio, LinearLayoutCompat llAlipay, LinearLayoutCompat llWxpay, RecyclerView rvProducts, AppCompatTextView tvAgreement, AppCompatTextView tvName, AppCompatTextView tvRuleHint) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnOpenVip = btnOpenVip;
        this.ivAlipayRadio = ivAlipayRadio;
        this.ivVip = ivVip;
        this.ivWxpayRadio = ivWxpayRadio;
        this.llAlipay = llAlipay;
        this.llWxpay = llWxpay;
        this.rvProducts = rvProducts;
        this.tvAgreement = tvAgreement;
        this.tvName = tvName;
        this.tvRuleHint = tvRuleHint;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent, so attaching is impossible and the root receives no
     * parent-derived layout params.
     */
    public static ActivityVipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent fails at addView with a NullPointerException.
     */
    public static ActivityVipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root instead of
        // the parent, which is what bind needs.
        View root = inflater.inflate(R.layout.activity_vip, parent, false);
        // Adding the view by hand keeps the layout params that inflate built from parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup runs only if the previous one succeeded, so at most one missing view is reported
     * per call, namely the first in this order.
     */
    public static ActivityVipBinding bind(View rootView) {
        // The field is btnBack but the resource ID is back_button; renaming either side breaks
        // this lookup.
        int id = R.id.back_button;
        FancyButton btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack != null) {
            id = R.id.btn_open_vip;
            FancyButton btnOpenVip = ViewBindings.findChildViewById(rootView, id);
            if (btnOpenVip != null) {
                // The Alipay radio image and its row are found separately from the WeChat Pay pair
                // below; callers switching the payment choice must update both radio images.
                id = R.id.iv_alipay_radio;
                AppCompatImageView ivAlipayRadio = ViewBindings.findChildViewById(rootView, id);
                if (ivAlipayRadio != null) {
                    id = R.id.iv_vip;
                    AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, id);
                    if (ivVip != null) {
                        id = R.id.iv_wxpay_radio;
                        AppCompatImageView ivWxpayRadio = ViewBindings.findChildViewById(rootView, id);
                        if (ivWxpayRadio != null) {
                            id = R.id.ll_alipay;
                            LinearLayoutCompat llAlipay = ViewBindings.findChildViewById(rootView, id);
                            if (llAlipay != null) {
                                id = R.id.ll_wxpay;
                                LinearLayoutCompat llWxpay = ViewBindings.findChildViewById(rootView, id);
                                if (llWxpay != null) {
                                    // Only the RecyclerView is bound; its adapter and layout
                                    // manager are left for the caller to set.
                                    id = R.id.rv_products;
                                    RecyclerView rvProducts = ViewBindings.findChildViewById(rootView, id);
                                    if (rvProducts != null) {
                                        id = R.id.tv_agreement;
                                        AppCompatTextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
                                        if (tvAgreement != null) {
                                            id = R.id.tv_name;
                                            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
                                            if (tvName != null) {
                                                id = R.id.tv_rule_hint;
                                                AppCompatTextView tvRuleHint = ViewBindings.findChildViewById(rootView, id);
                                                if (tvRuleHint != null) {
                                                    // Casting the root assumes the layout's top element
                                                    // is a LinearLayoutCompat; any other root type
                                                    // throws ClassCastException here after all lookups
                                                    // have succeeded.
                                                    return new ActivityVipBinding((LinearLayoutCompat) rootView, btnBack, btnOpenVip, ivAlipayRadio, ivVip, ivWxpayRadio, llAlipay, llWxpay, rvProducts, tvAgreement, tvName, tvRuleHint);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the last ID assigned, which is the first one missing. For example, if ll_wxpay
        // is absent, the message names package:id/ll_wxpay.
        String resourceName = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException with the resource name, so the log shows exactly which
        // view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
