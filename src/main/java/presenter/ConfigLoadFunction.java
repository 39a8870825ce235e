/*
 * Maps each integer the stream emits to the server's configuration request, ignoring the integer.
 * The request comes from the API service reached through the presenter's model and its HTTP
 * helper, and the resulting Observable is returned for the chain to flatten.
 */
package presenter;

import com.ws.bravovo.data.bean.ConfigInfo;
import com.ws.bravovo.data.http.response.XResponse;

import app.presenter.MainPresenter;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Asks the server for the app's configuration (the SDK keys).
 */
public class ConfigLoadFunction implements Function<Integer, Observable<XResponse<ConfigInfo>>> {

    public final MainPresenter presenter;

    public ConfigLoadFunction(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Observable<XResponse<ConfigInfo>> apply(Integer integer) throws Exception {
        return presenter.model.httpHelper.apiService.getConfig();
    }
}
