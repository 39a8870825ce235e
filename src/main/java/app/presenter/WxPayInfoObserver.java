/*
 * Stores the pay app id from a WxpayInfo response and then passes the info on to the owner's view.
 */
package app.presenter;

import app.observer.BaseObserver;
import app.ui.BaseView;
import com.ws.bravovo.data.bean.WxpayInfo;

public class WxPayInfoObserver extends BaseObserver<WxpayInfo> {

    public final WxPayPresenter owner;

    public WxPayInfoObserver(WxPayPresenter owner, BaseView view) {

        super(view);
        this.owner = owner;
    }

    @Override
    public void onNext(WxpayInfo wxpayInfo) {

        // The id is saved under WX_PAY_APP_ID before the view is called, so code started from
        // onWxpayInfo can read it from preferences.
        owner.model.preferencesHelper.preferences.put(
            "WX_PAY_APP_ID",
            wxpayInfo.getAppId());

        owner.view.onWxpayInfo(wxpayInfo);
    }

    @Override
    public boolean isSilent() {

        return true;
    }
}
