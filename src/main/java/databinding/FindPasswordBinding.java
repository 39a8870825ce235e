/*
 * Bundles a screen's root LinearLayoutCompat with its phoneEdit field and nextButton so one object
 * carries all three views. The constructor stores each reference as given, and getRoot returns
 * rootView.
 */
package databinding;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ws.bravovo.widget.fancybutton.FancyButton;

public final class FindPasswordBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final AppCompatEditText phoneEdit;
    public final FancyButton nextButton;

    /**
     * Arguments are assigned in the order received with no lookup or checks, so the caller decides
     * which views end up in these fields.
     */
    public FindPasswordBinding(LinearLayoutCompat rootView, AppCompatEditText phoneEdit, FancyButton nextButton) {
        this.rootView = rootView;
        this.phoneEdit = phoneEdit;
        this.nextButton = nextButton;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
