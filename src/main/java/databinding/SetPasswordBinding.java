/*
 * Inflates a set-password layout and binds its password field and confirm button to a
 * LinearLayoutCompat root. Lookups run in order and stop at the first one that fails. A missing
 * view ends in an exception naming it, so a returned binding always has both views present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ws.bravovo.R;
import com.ws.bravovo.widget.fancybutton.FancyButton;

public final class SetPasswordBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final AppCompatEditText passwordInput;
    public final FancyButton confirmButton;

    public SetPasswordBinding(LinearLayoutCompat rootView, AppCompatEditText passwordInput, FancyButton confirmButton) {
        this.rootView = rootView;
        this.passwordInput = passwordInput;
        this.confirmButton = confirmButton;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * id is reassigned before each lookup, so when the chain breaks it still names the view that
     * was not found. If password_input is missing, btn_confirm is never searched and the message
     * names password_input.
     */
    public static SetPasswordBinding inflate(LayoutInflater inflater) {
        // The tree is inflated without a parent and not attached, so the caller is responsible for
        // placing getRoot into a window or container.
        View rootView = inflater.inflate(R.layout.activity_set_password, null, false);
        int id = R.id.password_input;
        AppCompatEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
        if (passwordInput != null) {
            id = R.id.btn_confirm;
            FancyButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton != null) {
                // Casts the inflated root to LinearLayoutCompat; a layout whose top element has
                // another type fails here with ClassCastException.
                return new SetPasswordBinding((LinearLayoutCompat) rootView, passwordInput, confirmButton);
            }
        }
        // Runs only when a lookup returned null; getResourceName turns the numeric id into its
        // package, type and entry name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
