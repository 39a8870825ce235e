package app.rx;

import com.ws.bravovo.data.http.exception.XException;
import com.ws.bravovo.data.http.response.XResponse;

import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The transformers the API and database chains compose: work on io, results on the main thread,
 * and the server's answer envelope unwrapped into its data or an XException.
 */
public final class RxTransformers {

    private RxTransformers() {
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> FlowableTransformer<T, T> flowableIoToMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A successful answer emits its data (nothing when the data is null); any other code becomes
     * an XException with the server's code and message.
     */
    public static <T> ObservableTransformer<XResponse<T>, T> handleResult() {
        return upstream -> upstream.flatMap(response -> {
            if (!response.isSuccess()) {
                return Observable.<T>error(new XException(response.getCode(), response.getMessage()));
            }
            T data = response.getData();
            return data == null ? Observable.<T>empty() : Observable.just(data);
        });
    }
}
