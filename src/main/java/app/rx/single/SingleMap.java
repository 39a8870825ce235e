/*
 * A Single operator that turns the source's one success value into another value through mapper.
 * subscribeActual subscribes to source with a MapSingleObserver that wraps the downstream
 * observer. onSubscribe and onError pass straight through. onSuccess applies mapper and forwards
 * the result, and a thrown exception or a null result becomes onError instead.
 */
package app.rx.single;

import app.rx.core.Single;
import app.rx.core.SingleObserver;
import app.rx.core.SingleSource;

import app.rx.internal.ExceptionHelper;

import java.util.Objects;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

public final class SingleMap<T, R> extends Single<R> {
    public final Function<? super T, ? extends R> mapper;
    public final SingleSource<? extends T> source;

    public SingleMap(SingleSource<? extends T> source, Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(SingleObserver<? super R> observer) {
        this.source.subscribe(new MapSingleObserver<>(observer, this.mapper));
    }

    public static final class MapSingleObserver<T, R> implements SingleObserver<T> {
        public final SingleObserver<? super R> downstream;
        public final Function<? super T, ? extends R> mapper;

        public MapSingleObserver(SingleObserver<? super R> actual, Function<? super T, ? extends R> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(Disposable d) {
            this.downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            R v;
            try {
                v = this.mapper.apply(value);
                // A null result is rejected here, so it reaches downstream through onError as a
                // NullPointerException rather than as a null success.
                Objects.requireNonNull(v, "The mapper function returned a null value.");
            } catch (Throwable e) {
                // The Throwable goes to ExceptionHelper.throwIfFatal first. Whatever that lets
                // through goes to onError, and the return keeps onSuccess from also running.
                ExceptionHelper.throwIfFatal(e);
                this.downstream.onError(e);
                return;
            }
            // This call sits outside the try, so an exception thrown by downstream's onSuccess is
            // not caught and turned into a second, onError signal.
            this.downstream.onSuccess(v);
        }

        @Override
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }
    }
}
