/*
 * A click handler that opens the VIP web page through VIPActivity.openWebPage, whichever view was
 * clicked.
 */
package app.bravovo.listener;

import android.view.View;

import com.ws.bravovo.mvp.view.activity.VIPActivity;

public class VipClickListener implements View.OnClickListener {

    public final VIPActivity activity;

    public VipClickListener(VIPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        VIPActivity.openWebPage(activity);
    }
}
