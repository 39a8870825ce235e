/*
 * Collects device and locale details and turns an incoming trigger into the device-limit query, so
 * it fits a flatMap step whose Integer input is ignored. The returned Observable is the API
 * request itself, which carries the current user's id.
 */
package app.presenter;

import com.blankj.utilcode.util.DeviceUtils;

import com.blankj.utilcode.util.AppUtils;

import android.content.res.Resources;
import android.os.Build;
import androidx.core.os.ConfigurationCompat;
import com.ws.bravovo.data.bean.UserInfo;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

@SuppressWarnings("unchecked")
public class DeviceInfoMapper implements Function<Integer, Observable> {

    public final MainPresenter owner;

    public DeviceInfoMapper(MainPresenter owner) {

        this.owner = owner;
    }

    @Override
    public Observable apply(Integer integer) throws Exception {

        String imei = DeviceUtils.getAndroidID();

        String manufacturer = android.os.Build.MANUFACTURER;

        // The app version name, not a hardware serial, fills the serialNumber slot of the query.
        String serialNumber = AppUtils.getAppVersionName();

        // Model name without any whitespace
        String model = Build.MODEL;
        if (model != null) {
            // The pattern removes every whitespace character, so "Pixel 7 Pro" becomes
            // "Pixel7Pro".
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }

        // Takes the first system locale as a language tag such as "en-US", read from the system
        // resources rather than the app's own configuration.
        String string = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).toLanguageTag();

        String release = android.os.Build.VERSION.RELEASE;

        UserInfo userInfo = owner.getUserInfo();
        String userId = userInfo.getUserId();

        Observable observable = owner.model.httpHelper.apiService.queryDeviceLimit(imei, manufacturer, serialNumber, model, string, release, userId, true);
        return observable;
    }
}
