/*
 * Holds the views of a layout whose root is a LinearLayoutCompat containing a
 * SubsamplingScaleImageView, helpImage; getRoot returns that root to ViewBinding callers.
 */
package databinding;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * helpImage is the picture view pic_using_help.
 */
public final class UsingHelpBinding implements ViewBinding {
    /**
     * Set once in the constructor and returned by getRoot.
     */
    public final LinearLayoutCompat rootView;
    public final SubsamplingScaleImageView helpImage;

    public UsingHelpBinding(LinearLayoutCompat rootView, SubsamplingScaleImageView helpImage) {
        this.rootView = rootView;
        this.helpImage = helpImage;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
