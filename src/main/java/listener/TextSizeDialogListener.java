/*
 * Maps the small, medium and large font choices to 12, 15 and 18. Each size goes to the screen's
 * own static setter, chosen in the constructor.
 */
package listener;

import com.ws.bravovo.mvp.view.activity.RealToText2Activity;
import com.ws.bravovo.mvp.view.activity.ToText2Activity;
import com.ws.bravovo.mvp.view.activity.ToTextActivity;

import java.util.function.Consumer;

import app.dialog.FontDialog;

/**
 * The three sizes 12, 15 and 18 for the screen's text and translation (ToTextActivity,
 * ToText2Activity, RealToText2Activity).
 */
public class TextSizeDialogListener implements FontDialog.FontListener {

    /**
     * Bound once per screen to setTextSizes, setTextSize or applyTextSize. Each takes the activity
     * and the size.
     */
    public final Consumer<Float> textSize;

    public TextSizeDialogListener(ToTextActivity activity) {
        textSize = size -> ToTextActivity.setTextSizes(activity, size);
    }

    public TextSizeDialogListener(ToText2Activity activity) {
        textSize = size -> ToText2Activity.setTextSize(activity, size);
    }

    public TextSizeDialogListener(RealToText2Activity activity) {
        textSize = size -> RealToText2Activity.applyTextSize(activity, size);
    }

    @Override
    public void onSmallFont() {
        // Passed as a float; the unit is whatever the screen's setter applies.
        textSize.accept(12.0F);
    }

    @Override
    public void onMediumFont() {
        textSize.accept(15.0F);
    }

    @Override
    public void onLargeFont() {
        textSize.accept(18.0F);
    }
}
