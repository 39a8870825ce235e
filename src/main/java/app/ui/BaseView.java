/*
 * Screen operations that presenters call on their view: loading, toasts, closing the host, empty
 * data and device limits.
 */
package app.ui;

import com.ws.bravovo.data.bean.DeviceLimitInfo;

public interface BaseView {
    void showLoading(int messageRes);

    void hideLoading();

    void finishHost();

    void showToast(String text);

    void showToastRes(int messageRes);

    void onEmptyData();

    void onDeviceLimitReached(int messageRes, DeviceLimitInfo deviceLimitInfo);
}
