/*
 * Holds the four views of a title bar and finds them under a given view. bind looks up the back
 * button, the title button, the title text and the title layout in that order. The layout found
 * becomes the binding's root.
 */
package toolbar;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ws.bravovo.R;
import com.ws.bravovo.widget.fancybutton.FancyButton;

/**
 * The title bar (layout_title_bar) of a screen: bind looks its views up inside the screen's root.
 */
public final class ToolbarBinding implements ViewBinding {
    public final RelativeLayout titleLayout;
    public final FancyButton backButton;
    public final FancyButton toggleButton;
    public final AppCompatTextView titleText;

    public ToolbarBinding(RelativeLayout titleLayout, FancyButton backButton, FancyButton toggleButton, AppCompatTextView titleText) {
        this.titleLayout = titleLayout;
        this.backButton = backButton;
        this.toggleButton = toggleButton;
        this.titleText = titleText;
    }

    /**
     * The root is the looked-up title layout, not the view that was passed to bind.
     */
    @Override
    public RelativeLayout getRoot() {
        return titleLayout;
    }

    public static ToolbarBinding bind(View rootView) {
        // Each lookup first stores its id, so after a miss id still names the first view not
        // found.
        int id = R.id.back_button;
        FancyButton backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton != null) {
            id = R.id.title_button;
            FancyButton toggleButton = ViewBindings.findChildViewById(rootView, id);
            if (toggleButton != null) {
                id = R.id.title_text;
                AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = R.id.title_layout;
                    RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
                    if (titleLayout != null) {
                        return new ToolbarBinding(titleLayout, backButton, toggleButton, titleText);
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The id is turned into its resource name for
        // the message; for example, a missing title text is reported under the name of
        // R.id.title_text.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
