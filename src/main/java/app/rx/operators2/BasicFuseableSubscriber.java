/*
 * Base for operators between an upstream and a ConditionalSubscriber downstream that may fuse with
 * the upstream queue. The upstream is stored and captured if it is a QueueSubscription, before
 * this object goes downstream. request and cancel forward upstream, and terminal events reach
 * downstream once through done. fail turns a caught exception into cancellation plus onError.
 */
package app.rx.operators2;

import errors.Exceptions;

import fuseable.ConditionalSubscriber;
import fuseable.QueueSubscription;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import plugins.RxJavaPlugins;

import org.reactivestreams.Subscription;

public abstract class BasicFuseableSubscriber<T, R> implements ConditionalSubscriber<T>, QueueSubscription<R> {
    public final ConditionalSubscriber<? super R> downstream;
    public Subscription upstream;
    /** The upstream's QueueSubscription if not null. */
    public QueueSubscription<T> queue;
    /** Flag indicating no further onXXX event should be accepted. */
    public boolean done;
    /** Holds the established fusion mode of the upstream. */
    public int sourceMode;

    public BasicFuseableSubscriber(ConditionalSubscriber<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(Subscription s) {
        // Only the first subscription is accepted; validate rejects any later one.
        if (SubscriptionHelper.validate(upstream, s)) {
            this.upstream = s;

            if (s instanceof QueueSubscription) {
                this.queue = (QueueSubscription<T>)s;
            }

            downstream.onSubscribe(this);
        }
    }

    @Override
    public void request(long n) {
        upstream.request(n);
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }

    @Override
    public void onError(Throwable t) {
        // Errors after termination go to the global plugin handler.
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    /**
     * Fatal errors are rethrown; otherwise upstream is cancelled before onError so no more items
     * arrive, and the done check in onError keeps the downstream to one terminal event.
     */
    public final void fail(Throwable t) {
        Exceptions.throwIfFatal(t);
        upstream.cancel();
        onError(t);
    }

    /**
     * Gives 0 without asking when queue is null; a refused request leaves sourceMode unchanged.
     */
    public final int establishFusion(int mode) {
        QueueSubscription<T> qs = queue;
        // modes with bit 4 set are not fused
        if (qs != null && (mode & 4) == 0) {
            int m = qs.requestFusion(mode);
            if (m != 0) {
                sourceMode = m;
            }
            return m;
        }
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return queue.isEmpty();
    }

    @Override
    public void clear() {
        queue.clear();
    }

    @Override
    public final boolean offer(R r) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
