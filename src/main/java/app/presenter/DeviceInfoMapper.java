package app.presenter;

import android.content.res.Resources;
import android.os.Build;
import com.blankj.utilcode.util.d_2;
import com.blankj.utilcode.util.l_2;
import com.ws.bravovo.data.bean.UserInfo;
import gc.m_2;
import kc.o_2;

@SuppressWarnings("unchecked")
public class DeviceInfoMapper implements o_2<Integer, m_2> {

    public final LoginPresenter2 owner;

    public DeviceInfoMapper(LoginPresenter2 owner) {

        this.owner = owner;
    }

    /**
     * The Integer is ignored; the result is the device-limit request itself, to be flattened by
     * the caller.
     */
    @Override
    public m_2 apply(Integer integer) throws Exception {

        String imei = d_2.a();

        String manufacturer = android.os.Build.MANUFACTURER;

        String serialNumber = d_2.c();

        // Model name without any whitespace
        String model = Build.MODEL;
        if (model != null) {
            // Removes all whitespace, e.g. "Pixel 7 Pro" becomes "Pixel7Pro". A null model becomes
            // an empty string.
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }

        // Uses the system configuration, so this is the device locale rather than any app-level
        // override.
        String string = l_2.a(Resources.getSystem().getConfiguration()).toLanguageTag();

        String release = android.os.Build.VERSION.RELEASE;

        UserInfo userInfo = owner.getUserInfo();
        // A logged-in user is required here. A null UserInfo throws before the request is built.
        String userId = userInfo.getUserId();

        m_2 observable = owner.model.remoteApi.service.queryDeviceLimit(imei, manufacturer, serialNumber, model, string, release, userId, true);
        return observable;
    }
}
