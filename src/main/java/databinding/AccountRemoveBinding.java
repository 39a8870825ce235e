/*
 * Holds a layout's root, a FancyButton and a description text view, all set once in the
 * constructor; getRoot answers the root.
 */
package databinding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ws.bravovo.widget.fancybutton.FancyButton;

public final class AccountRemoveBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final FancyButton removeButton;
    public final AppCompatTextView descriptionText;

    public AccountRemoveBinding(LinearLayoutCompat rootView, FancyButton removeButton, AppCompatTextView descriptionText) {
        this.rootView = rootView;
        this.removeButton = removeButton;
        this.descriptionText = descriptionText;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
