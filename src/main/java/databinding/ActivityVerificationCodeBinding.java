/*
 * Turns the activity_verification_code layout into typed references for a phone input, a code
 * input, get-code and confirm buttons, a phone row, a hint and a title. inflate builds the view
 * tree and passes its root to bind. bind looks up each required child by ID and only builds the
 * binding once all seven are found. If any lookup fails, it throws instead of returning a partial
 * binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ws.bravovo.R;
import com.ws.bravovo.widget.fancybutton.FancyButton;

public final class ActivityVerificationCodeBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final FancyButton btnConfirm;
    public final FancyButton btnGetCode;
    public final AppCompatEditText etCode;
    public final AppCompatEditText etPhone;
    public final LinearLayoutCompat llPhone;
    public final AppCompatTextView tvPhoneHint;
    public final AppCompatTextView tvTitle;

    public ActivityVerificationCodeBinding(LinearLayoutCompat rootView, FancyButton btnConfirm, FancyButton btnGetCode, AppCompatEditText etCode, AppCompatEditText etPhone, LinearLayoutCompat llPhone, AppCompatTextView tvPhoneHint, AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.btnGetCode = btnGetCode;
        this.etCode = etCode;
        this.etPhone = etPhone;
        this.llPhone = llPhone;
        this.tvPhoneHint = tvPhoneHint;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a parent.
     */
    public static ActivityVerificationCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because it is used directly in
     * addView.
     */
    public static ActivityVerificationCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the returned view is the layout
        // root itself, which bind then expects to be a LinearLayoutCompat.
        View root = inflater.inflate(R.layout.activity_verification_code, parent, false);
        // Attaching is done by hand after inflation, so the layout params the inflater derived
        // from parent are kept.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayoutCompat, or the cast on return throws ClassCastException. The
     * search goes below the root, so an ID found only on the root itself counts as missing.
     */
    public static ActivityVerificationCodeBinding bind(View rootView) {
        // id is set before each lookup, so when the chain stops it still holds the ID that was not
        // found, which the error message then reports.
        int id = R.id.btn_confirm;
        FancyButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
        if (btnConfirm != null) {
            id = R.id.btn_get_code;
            FancyButton btnGetCode = ViewBindings.findChildViewById(rootView, id);
            if (btnGetCode != null) {
                id = R.id.et_code;
                AppCompatEditText etCode = ViewBindings.findChildViewById(rootView, id);
                if (etCode != null) {
                    id = R.id.et_phone;
                    AppCompatEditText etPhone = ViewBindings.findChildViewById(rootView, id);
                    if (etPhone != null) {
                        id = R.id.ll_phone;
                        LinearLayoutCompat llPhone = ViewBindings.findChildViewById(rootView, id);
                        if (llPhone != null) {
                            id = R.id.tv_phone_hint;
                            AppCompatTextView tvPhoneHint = ViewBindings.findChildViewById(rootView, id);
                            if (tvPhoneHint != null) {
                                id = R.id.tv_title;
                                AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                if (tvTitle != null) {
                                    // Reached only when every lookup returned non-null; no field
                                    // of the result is ever null.
                                    return new ActivityVerificationCodeBinding((LinearLayoutCompat) rootView, btnConfirm, btnGetCode, etCode, etPhone, llPhone, tvPhoneHint, tvTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Names the first missing view. For example, if et_code is absent, id still equals
        // R.id.et_code and the message ends with package:id/et_code.
        String resourceName = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException, not an IllegalStateException, so
        // callers catching failures must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
