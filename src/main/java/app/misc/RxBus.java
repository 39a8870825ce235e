package app.misc;

import io.reactivex.internal.functions.Functions;
import io.reactivex.processors.PublishProcessor;

import app.rx.operators.FilterOperator;
import app.rx.operators.MapOperator;

import processor.FlowableProcessor;
import processor.SerializedProcessor;

import rx.Flowable;

public class RxBus {
    public final FlowableProcessor<Object> subject;

    private RxBus() {
        // serialized so that events may be posted from any thread
        FlowableProcessor<Object> processor = new PublishProcessor<>();
        // Wraps only when not already serialized, so the processor is never wrapped twice.
        subject = !(processor instanceof SerializedProcessor) ? new SerializedProcessor<>(processor) : processor;
    }

    /**
     * Holder idiom: instance is built on first access to Holder, once, by class initialization.
     */
    public static class Holder {
        public static final RxBus instance = new RxBus();
    }

    /**
     * Passes only events that are instances of eventType, subclasses included, then casts them.
     */
    public <T> Flowable<T> ofType(Class<T> eventType) {
        FilterOperator<Object> filtered = new FilterOperator<>(subject, new Functions.ClassFilter<>(eventType));
        return new MapOperator<>(filtered, new Functions.CastToClass<>(eventType));
    }
}
