/*
 * Holds a LinearLayoutCompat root and a second LinearLayoutCompat, webContainer, held for callers;
 * getRoot returns the outer one.
 */
package databinding;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class WebViewBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final LinearLayoutCompat webContainer;

    public WebViewBinding(LinearLayoutCompat rootView, LinearLayoutCompat webContainer) {
        this.rootView = rootView;
        this.webContainer = webContainer;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
