/*
 * Carries the views of a payment layout: a pay button, two check images paired with two option
 * containers, and two text views, all under a LinearLayoutCompat root. References are set once in
 * the constructor and read directly through the public final fields.
 */
package databinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ws.bravovo.widget.fancybutton.FancyButton;

public final class PayLayoutBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final FancyButton payButton;
    public final AppCompatImageView alipayCheck;
    public final AppCompatImageView wxpayCheck;
    public final LinearLayoutCompat container;
    public final LinearLayoutCompat alipayOption;
    public final LinearLayoutCompat wxpayOption;
    public final AppCompatTextView costText;
    public final AppCompatTextView titleText;

    /**
     * Several neighbouring parameters share a type: alipayCheck and wxpayCheck are both image
     * views, and container, alipayOption and wxpayOption are all LinearLayoutCompat. A swapped
     * pair at the call site compiles and silently crosses the two payment choices.
     */
    public PayLayoutBinding(LinearLayoutCompat rootView, FancyButton payButton, AppCompatImageView alipayCheck, AppCompatImageView wxpayCheck, LinearLayoutCompat container, LinearLayoutCompat alipayOption, LinearLayoutCompat wxpayOption, AppCompatTextView costText, AppCompatTextView titleText) {
        this.rootView = rootView;
        this.payButton = payButton;
        this.alipayCheck = alipayCheck;
        this.wxpayCheck = wxpayCheck;
        this.container = container;
        this.alipayOption = alipayOption;
        this.wxpayOption = wxpayOption;
        this.costText = costText;
        this.titleText = titleText;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
