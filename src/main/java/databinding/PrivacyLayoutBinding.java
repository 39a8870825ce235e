/*
 * Pairs a LinearLayoutCompat root with one nested LinearLayoutCompat, accountRemoveItem, both
 * stored once by the constructor.
 */
package databinding;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class PrivacyLayoutBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final LinearLayoutCompat accountRemoveItem;

    /**
     * Both parameters are LinearLayoutCompat, so reversing them compiles and makes getRoot return
     * the inner item.
     */
    public PrivacyLayoutBinding(LinearLayoutCompat rootView, LinearLayoutCompat accountRemoveItem) {
        this.rootView = rootView;
        this.accountRemoveItem = accountRemoveItem;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
