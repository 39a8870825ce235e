/*
 * Bundles the views of a screen made of a ViewPager2 and a navigation bar with home and settings
 * buttons; the caller supplies every view, and getRoot returns the stored root.
 */
package databinding;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ws.bravovo.widget.fancybutton.FancyButton;

public final class ActivityMainBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final FancyButton homeButton;
    public final FancyButton settingsButton;
    public final LinearLayoutCompat navigationBar;
    public final ViewPager2 viewPager;

    /**
     * Assigns each view as given, without checks.
     */
    public ActivityMainBinding(LinearLayoutCompat rootView, FancyButton homeButton, FancyButton settingsButton, LinearLayoutCompat navigationBar, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.homeButton = homeButton;
        this.settingsButton = settingsButton;
        this.navigationBar = navigationBar;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
