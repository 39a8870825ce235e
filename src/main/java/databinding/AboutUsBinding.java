/*
 * Holds the views of one layout, set once in the constructor: the root, two row layouts and three
 * text views.
 */
package databinding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class AboutUsBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final LinearLayoutCompat checkUpdateLayout;
    public final LinearLayoutCompat copyLayout;
    public final AppCompatTextView appNameText;
    public final AppCompatTextView websiteText;
    public final AppCompatTextView versionText;

    /**
     * Stores the given views as they are, without null checks; nothing here inflates or looks them
     * up.
     */
    public AboutUsBinding(LinearLayoutCompat rootView, LinearLayoutCompat checkUpdateLayout, LinearLayoutCompat copyLayout, AppCompatTextView appNameText, AppCompatTextView websiteText, AppCompatTextView versionText) {
        this.rootView = rootView;
        this.checkUpdateLayout = checkUpdateLayout;
        this.copyLayout = copyLayout;
        this.appNameText = appNameText;
        this.websiteText = websiteText;
        this.versionText = versionText;
    }

    /**
     * getRoot answers the outermost view, the constructor's rootView.
     */
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
