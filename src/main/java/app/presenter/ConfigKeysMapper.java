/*
 * Copies the app keys and the text-to-speech key from a fetched ConfigInfo into the owner's shared
 * preferences as one step of an RxJava chain. It then emits an empty Result so the chain can carry
 * on to its observer.
 */
package app.presenter;

import com.ws.bravovo.data.bean.ConfigInfo;
import com.ws.bravovo.data.bean.Result;
import io.reactivex.functions.Function;

@SuppressWarnings("unchecked")
public class ConfigKeysMapper implements Function<ConfigInfo, Result> {

    public final MainPresenter owner;

    public ConfigKeysMapper(MainPresenter owner) {

        this.owner = owner;
    }

    @Override
    public Result apply(ConfigInfo configInfo) throws Exception {

        ConfigInfo.AppKey appKey = configInfo.getAppKey();
        // Each block is skipped when its section is absent, so any keys stored earlier under those
        // names stay as they were.
        if (appKey != null) {
            String aliyunOneKeyLoginKey = appKey.getAliyunOneKeyLoginKey();
            owner.model.preferencesHelper.preferences.put("ALIYUN_ONE_KEY_LOGIN_KEY", aliyunOneKeyLoginKey);

            String wechatAppId = appKey.getWechatAppId();
            owner.model.preferencesHelper.preferences.put("WECHAT_APP_ID", wechatAppId);

            String wechatAppSecret = appKey.getWechatAppSecret();
            owner.model.preferencesHelper.preferences.put("WECHAT_APP_SECRET", wechatAppSecret);
        }

        ConfigInfo.XfKey xfKey = configInfo.getXfKey();
        if (xfKey != null) {
            String t2vKey = xfKey.getT2vKey();
            // T2V_KEY is the preference that SpeechSynthesisMapper reads back as its speech
            // subscription key.
            owner.model.preferencesHelper.preferences.put("T2V_KEY", t2vKey);
        }

        Result result = new Result();
        return result;
    }
}
