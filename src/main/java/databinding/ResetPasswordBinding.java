/*
 * Builds the binding for a reset-password layout by inflating it and looking up five required
 * child views by ID in a fixed sequence. If every view is found, the inflated root is cast to
 * LinearLayoutCompat and handed to the constructor with the five views. If any lookup fails, no
 * binding is returned: the method throws, naming the first missing ID. The constructor can also be
 * called directly with views obtained elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ws.bravovo.R;
import com.ws.bravovo.widget.fancybutton.FancyButton;

public final class ResetPasswordBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final AppCompatTextView phoneText;
    public final AppCompatEditText codeInput;
    public final AppCompatButton sendCodeButton;
    public final AppCompatEditText passwordInput;
    public final FancyButton confirmButton;

    public ResetPasswordBinding(LinearLayoutCompat rootView, AppCompatTextView phoneText, AppCompatEditText codeInput,
                                AppCompatButton sendCodeButton, AppCompatEditText passwordInput, FancyButton confirmButton) {
        this.rootView = rootView;
        this.phoneText = phoneText;
        this.codeInput = codeInput;
        this.sendCodeButton = sendCodeButton;
        this.passwordInput = passwordInput;
        this.confirmButton = confirmButton;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the returned tree is detached and the
     * caller must add getRoot to a hierarchy itself. Each lookup runs only if the previous one
     * succeeded, and id always holds the ID being searched. When the nested ifs fall through, id
     * is therefore the first missing view's ID. For example, if code_input is absent, id stays
     * R.id.code_input and the exception names it.
     */
    public static ResetPasswordBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build LayoutParams from, so layout
        // attributes on the layout's root element are not applied here.
        View rootView = inflater.inflate(R.layout.activity_reset_password, null, false);
        int id = R.id.tv_phone_hint;
        // findChildViewById is generic, so the result is cast to AppCompatTextView at this
        // assignment; a view of another type under this ID fails with ClassCastException, not a
        // null.
        AppCompatTextView phoneText = ViewBindings.findChildViewById(rootView, id);
        if (phoneText != null) {
            id = R.id.code_input;
            AppCompatEditText codeInput = ViewBindings.findChildViewById(rootView, id);
            if (codeInput != null) {
                id = R.id.send_code_button;
                AppCompatButton sendCodeButton = ViewBindings.findChildViewById(rootView, id);
                if (sendCodeButton != null) {
                    id = R.id.password_input;
                    AppCompatEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
                    if (passwordInput != null) {
                        id = R.id.btn_confirm;
                        FancyButton confirmButton = ViewBindings.findChildViewById(rootView, id);
                        if (confirmButton != null) {
                            // The cast requires the layout's root element to be a
                            // LinearLayoutCompat; any other root type throws ClassCastException
                            // here.
                            return new ResetPasswordBinding((LinearLayoutCompat) rootView, phoneText, codeInput,
                                    sendCodeButton, passwordInput, confirmButton);
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; the resource name of id, the ID that was missing,
        // becomes part of the exception message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
