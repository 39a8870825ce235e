/*
 * Groups two selectable rows, chinese and english, with two images bottomLine1 and bottomLine2
 * under a LinearLayoutCompat root. All references are fixed at construction.
 */
package databinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class ToTextRecognitionLanguageBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final AppCompatImageView bottomLine1;
    public final AppCompatImageView bottomLine2;
    public final LinearLayoutCompat chinese;
    public final LinearLayoutCompat english;

    /**
     * The two images come first, then the two rows; arguments of the same type can be swapped
     * without a compile error, crossing one row with the other.
     */
    public ToTextRecognitionLanguageBinding(LinearLayoutCompat rootView, AppCompatImageView bottomLine1, AppCompatImageView bottomLine2, LinearLayoutCompat chinese, LinearLayoutCompat english) {
        this.rootView = rootView;
        this.bottomLine1 = bottomLine1;
        this.bottomLine2 = bottomLine2;
        this.chinese = chinese;
        this.english = english;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
