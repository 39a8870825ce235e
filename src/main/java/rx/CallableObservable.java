package rx;

import reactive.ValueObserver;
import reactive.ValueSource;

import common.Utils;

import java.util.concurrent.Callable;

import errors.UndeliverableErrors;
import handle.DisposeHandle;

/**
 * Emits the callable's result once: null completes, non-null succeeds, and a thrown error goes to
 * onError.
 */
public final class CallableObservable<T> extends ValueSource<T> implements Callable<T> {
    public final Callable<? extends T> callable;

    public CallableObservable(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public void subscribeActual(ValueObserver<? super T> observer) {
        DisposeHandle d = io.reactivex.disposables.Disposable.a();
        observer.onSubscribe(d);
        // Disposal is checked before the call, after it, and on the error path, so a disposed
        // observer receives nothing.
        if (d.isDisposed()) {
            return;
        }
        T value;
        try {
            value = callable.call();
        } catch (Throwable e) {
            Utils.throwIfFatal(e);
            if (!d.isDisposed()) {
                observer.onError(e);
            } else {
                // Errors raised after disposal cannot reach the observer and go to the global
                // handler instead.
                UndeliverableErrors.report(e);
            }
            return;
        }
        if (d.isDisposed()) {
            return;
        }
        if (value == null) {
            observer.onComplete();
        } else {
            observer.onSuccess(value);
        }
    }

    @Override
    public T call() throws Exception {
        return callable.call();
    }
}
