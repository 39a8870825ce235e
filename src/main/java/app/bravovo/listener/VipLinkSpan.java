/*
 * A clickable text span that opens the same VIP web page as VipClickListener, through
 * VIPActivity.openWebPage, when tapped.
 */
package app.bravovo.listener;

import android.text.style.ClickableSpan;
import android.view.View;

import com.ws.bravovo.mvp.view.activity.VIPActivity;

public class VipLinkSpan extends ClickableSpan {

    public final VIPActivity activity;

    public VipLinkSpan(VIPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        VIPActivity.openWebPage(activity);
    }
}
