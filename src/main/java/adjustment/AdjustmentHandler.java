package adjustment;

import com.ws.bravovo.mvp.view.activity.ClipActivity;
import com.ws.bravovo.widget.popup.AdjustmentPopup;

/**
 * Tells the adjustment popup which end of the clip range it moves (1 start, 2 end) and on which
 * screen.
 */
public class AdjustmentHandler implements AdjustmentPopup.AdjustmentListener {
    public final ClipActivity activity;
    public final int type;

    public AdjustmentHandler(ClipActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }
}
