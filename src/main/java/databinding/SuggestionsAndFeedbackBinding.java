/*
 * Creates the binding for a feedback form by inflating its layout and requiring three child views:
 * content input, contact input and submit button. They are looked up in that order, each only
 * after the previous one was found. Success returns a binding around the inflated
 * LinearLayoutCompat root. Failure throws with the name of the first missing ID, so no partly
 * filled binding escapes.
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

public final class SuggestionsAndFeedbackBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final AppCompatEditText contentInput;
    public final AppCompatEditText contactInput;
    public final FancyButton submitButton;

    public SuggestionsAndFeedbackBinding(LinearLayoutCompat rootView, AppCompatEditText contentInput, AppCompatEditText contactInput, FancyButton submitButton) {
        this.rootView = rootView;
        this.contentInput = contentInput;
        this.contactInput = contactInput;
        this.submitButton = submitButton;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * id tracks the lookup in progress: it becomes feedback_content_input, then
     * feedback_contact_input, then feedback_submit_button. When a search returns null, the
     * remaining ones are skipped and id still names that view. For example, if only the submit
     * button is missing, the exception message ends with the feedback_submit_button resource name.
     */
    public static SuggestionsAndFeedbackBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so getRoot must be added to a container by the
        // caller.
        View root = inflater.inflate(R.layout.activity_suggestions_and_feedback, null, false);
        int id = R.id.feedback_content_input;
        // The generic result is cast to AppCompatEditText on assignment; a view of another class
        // under this ID throws ClassCastException, not the missing-view exception.
        AppCompatEditText contentInput = ViewBindings.findChildViewById(root, id);
        if (contentInput != null) {
            id = R.id.feedback_contact_input;
            AppCompatEditText contactInput = ViewBindings.findChildViewById(root, id);
            if (contactInput != null) {
                id = R.id.feedback_submit_button;
                FancyButton submitButton = ViewBindings.findChildViewById(root, id);
                if (submitButton != null) {
                    // The root is cast to LinearLayoutCompat; if the layout's top element is
                    // another type, this throws ClassCastException.
                    return new SuggestionsAndFeedbackBinding((LinearLayoutCompat) root, contentInput, contactInput, submitButton);
                }
            }
        }
        // Builds the message from the ID that failed, so the reported name matches the first view
        // the layout lacked.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
