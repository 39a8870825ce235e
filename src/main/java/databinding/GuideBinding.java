/*
 * Groups a RelativeLayout root with a Banner and a FancyButton into one holder whose references
 * are fixed at construction. getRoot narrows the ViewBinding return type to RelativeLayout, so
 * callers reach layout-specific methods without a cast.
 */
package databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.ws.bravovo.widget.fancybutton.FancyButton;
import com.youth.banner.Banner;

public final class GuideBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final Banner bannerView;
    public final FancyButton startButton;

    /**
     * The three parameters have different types, so a misordered call fails to compile rather than
     * binding the wrong view.
     */
    public GuideBinding(RelativeLayout rootView, Banner bannerView, FancyButton startButton) {
        this.rootView = rootView;
        this.bannerView = bannerView;
        this.startButton = startButton;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
