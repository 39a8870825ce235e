/*
 * Implements RecyclePlayPopup.RecycleListener and holds the RecycleActivity it was created for.
 */
package app.bravovo.listener;

import com.ws.bravovo.mvp.view.activity.RecycleActivity;
import com.ws.bravovo.widget.popup.RecyclePlayPopup;

public class RecyclePlayListener implements RecyclePlayPopup.RecycleListener {


    public final RecycleActivity activity;

    public RecyclePlayListener(RecycleActivity activity) {
        this.activity = activity;
    }
}
