/*
 * Holds the views of a login screen as public final fields: phone, password and code inputs, the
 * action buttons, and separate groups for code login and password login. The class looks nothing
 * up itself; the caller passes every view to the constructor, and getRoot hands back the root it
 * was given.
 */
package databinding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ws.bravovo.widget.fancybutton.FancyButton;

public final class ActivityLoginBinding implements ViewBinding {
    /**
     * Top of the view tree, returned unchanged by getRoot; the other fields are views the caller
     * found and passed in alongside it.
     */
    public final LinearLayoutCompat rootView;
    public final AppCompatButton sendCodeButton;
    public final AppCompatButton forgotPasswordButton;
    public final AppCompatButton registerButton;
    public final AppCompatEditText codeInput;
    public final AppCompatEditText phoneInput;
    public final AppCompatEditText passwordInput;
    public final FancyButton agreementButton;
    public final FancyButton loginButton;
    public final LinearLayoutCompat codeLoginGroup;
    public final LinearLayoutCompat passwordLoginGroup;
    /**
     * Although named as a button, this is a LinearLayoutCompat, so any click listener has to be
     * set on the layout itself.
     */
    public final LinearLayoutCompat wechatLoginButton;
    public final RelativeLayout modeSwitchLayout;
    public final AppCompatTextView modeSwitchText;
    public final AppCompatTextView titleText;

    /**
     * Stores each argument as given, with no null checks; a null argument stays null in its field
     * and only fails later, when that field is used.
     */
    public ActivityLoginBinding(LinearLayoutCompat rootView, AppCompatButton sendCodeButton, AppCompatButton forgotPasswordButton, AppCompatButton registerButton, AppCompatEditText codeInput, AppCompatEditText phoneInput, AppCompatEditText passwordInput, FancyButton agreementButton, FancyButton loginButton, LinearLayoutCompat codeLoginGroup, LinearLayoutCompat passwordLoginGroup, LinearLayoutCompat wechatLoginButton, RelativeLayout modeSwitchLayout, AppCompatTextView modeSwitchText, AppCompatTextView titleText) {
        this.rootView = rootView;
        this.sendCodeButton = sendCodeButton;
        this.forgotPasswordButton = forgotPasswordButton;
        this.registerButton = registerButton;
        this.codeInput = codeInput;
        this.phoneInput = phoneInput;
        this.passwordInput = passwordInput;
        this.agreementButton = agreementButton;
        this.loginButton = loginButton;
        this.codeLoginGroup = codeLoginGroup;
        this.passwordLoginGroup = passwordLoginGroup;
        this.wechatLoginButton = wechatLoginButton;
        this.modeSwitchLayout = modeSwitchLayout;
        this.modeSwitchText = modeSwitchText;
        this.titleText = titleText;
    }

    /**
     * Satisfies ViewBinding; the return type narrows View to LinearLayoutCompat, so callers get
     * the concrete root without a cast.
     */
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
