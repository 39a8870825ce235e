/*
 * Process-wide event bus: one serialized publish processor is shared through a lazily created
 * holder singleton, and subscribers filter its events by class.
 */
package app.misc;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public class RxBus {
    public final FlowableProcessor<Object> subject;

    private RxBus() {
        // serialized so that events may be posted from any thread
        FlowableProcessor<Object> processor = PublishProcessor.create();
        subject = processor.toSerialized();
    }

    public static class Holder {
        public static final RxBus INSTANCE = new RxBus();
    }

    /**
     * Only events posted after subscribing arrive, and only those that are instances of eventType.
     */
    public <T> Flowable<T> ofType(Class<T> eventType) {
        return subject.ofType(eventType);
    }
}
