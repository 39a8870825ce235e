/*
 * Holds one recharge card's views, a buy button and five text views, under a LinearLayoutCompat
 * root. All references are set by the constructor and never change.
 */
package databinding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ws.bravovo.widget.fancybutton.FancyButton;

public final class RechargeCardBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final FancyButton btnBuy;
    public final AppCompatTextView tvOriginalPrice;
    public final AppCompatTextView tvCost;
    public final AppCompatTextView tvTitle;
    public final AppCompatTextView tvDuration;
    public final AppCompatTextView tvTag;

    /**
     * After btnBuy come five AppCompatTextView parameters in a row: original price, cost, title,
     * duration, tag. Their order is not type-checked, so a misplaced argument shows one value in
     * another's slot.
     */
    public RechargeCardBinding(LinearLayoutCompat rootView, FancyButton btnBuy, AppCompatTextView tvOriginalPrice, AppCompatTextView tvCost, AppCompatTextView tvTitle, AppCompatTextView tvDuration, AppCompatTextView tvTag) {
        this.rootView = rootView;
        this.btnBuy = btnBuy;
        this.tvOriginalPrice = tvOriginalPrice;
        this.tvCost = tvCost;
        this.tvTitle = tvTitle;
        this.tvDuration = tvDuration;
        this.tvTag = tvTag;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
