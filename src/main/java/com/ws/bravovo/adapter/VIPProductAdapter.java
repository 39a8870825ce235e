/*
 * Binds each VIP product to a grid cell and keeps one checked product, using the checked flag
 * stored on each product object. setProducts replaces the data, setCheckedPosition moves the check
 * and redraws, and convert reads the check state and the autoDisabled flag on every bind. Setting
 * autoDisabled has no effect until the rows are bound again.
 */
package com.ws.bravovo.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.blankj.utilcode.util.StringUtils;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.VIPProduct;

import java.util.List;

import app.recording.room.DispatchingCallback;

/**
 * The VIP products in a grid; a tap checks the product tapped and unchecks the others.
 */
public class VIPProductAdapter extends BaseQuickAdapter<VIPProduct, BaseViewHolder> {

    /**
     * No index can equal -1, so passing this to setCheckedPosition unchecks every product.
     */
    public static final int NO_SELECTION = -1;

    /**
     * The screen that shows the products.
     */
    public interface Listener {
    }

    public final Listener listener;
    /**
     * The same list object handed to setList, kept so callers can read it back.
     */
    public List<VIPProduct> products;
    /**
     * Set once the auto-renew contract is signed: auto-renew products are then sold as one-off
     * orders and lose their auto-renew tag.
     */
    public boolean autoDisabled;

    public VIPProductAdapter(Listener listener) {
        super(R.layout.item_vip_product);
        this.listener = listener;
        // The click callback gets this adapter and the number 2; the product's check is changed
        // only through setCheckedPosition.
        setOnItemClickListener(new DispatchingCallback(this, 2));
    }

    public void setProducts(List<VIPProduct> products) {
        // Both the field and the adapter data point to the caller's list, so the caller should not
        // change that list afterwards without refreshing the adapter.
        this.products = products;
        setList(products);
    }

    public void setCheckedPosition(int position) {
        // Indexes follow getData(), the adapter's own list, so the position must be an adapter
        // position.
        List<VIPProduct> data = getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setChecked(i == position);
        }
        // A full refresh is needed because two rows can change at once: the newly checked one and
        // the one that was checked before.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, VIPProduct product) {
        // The product's tag is hidden both when it has no text and when it is an auto-renew
        // product after signing.
        boolean signedAuto = product.isAuto() && autoDisabled;
        holder.setText(R.id.product_title, product.getTitle())
                .setText(R.id.product_cost, String.valueOf(product.getCost()))
                .setText(R.id.product_original_price, StringUtils.getString(R.string.original_price) + product.getOriginalPrice())
                .setText(R.id.product_tag, product.getTag())
                .setGone(R.id.product_tag, StringUtils.isEmpty(product.getTag()) || signedAuto)
                .setImageResource(R.id.product_check, product.isChecked() ? R.drawable.ic_radio_checked : R.drawable.ic_radio_unchecked)
                .setBackgroundResource(R.id.product_layout, product.isChecked() ? R.color.status_bar_settings : R.color.white);
        TextView originalPrice = holder.getView(R.id.product_original_price);
        // OR-ing the flag is harmless on a recycled view that already has it, so every bind can
        // apply it again.
        originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
