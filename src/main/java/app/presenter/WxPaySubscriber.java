/*
 * Stores the app id from the WeChat Pay info under the WX_PAY_APP_ID preference, then hands the
 * info to UserInfoPresenter's view. The id is saved before the view can act on it.
 */
package app.presenter;

import com.ws.bravovo.data.bean.WxpayInfo;
import app.observer.BaseObserver;
import app.ui.BaseView;

public class WxPaySubscriber extends BaseObserver<WxpayInfo> {

    public final UserInfoPresenter presenter;

    public WxPaySubscriber(UserInfoPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override public boolean showErrorToast() {
        return true;
    }

    @Override public void onNext(WxpayInfo wxpayInfo) {
        final String appId = wxpayInfo.getAppId();
        presenter.model.preferencesHelper.preferences.put("WX_PAY_APP_ID", appId);
        presenter.view.onWxpayInfo(wxpayInfo);
    }
}
