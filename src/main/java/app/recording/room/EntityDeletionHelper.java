/*
 * Subclasses supply bind. handle and handleAll borrow one statement from SharedStatement, fill it
 * per entity, call K0() after each fill, and give the statement back in finally even when bind or
 * K0() throws.
 */
package app.recording.room;

import androidx.room.RoomDatabase;

/**
 * Binds entities to the shared statement and runs K0() once per entity.
 */
public abstract class EntityDeletionHelper<T> extends SharedStatement {

    public EntityDeletionHelper(RoomDatabase db) {
        super(db);
    }

    public abstract void bind(u0.f_2 statement, T entity);


    public final void handle(T entity) {
        u0.f_2 acquire = acquire();
        try {
            bind(acquire, entity);
            acquire.K0();
        } finally {
            release(acquire);
        }
    }


    public final void handleAll(Iterable<? extends T> entities) {
        u0.f_2 acquire = acquire();
        try {
            // An empty iterable acquires and releases the statement without running it.
            for (T entity : entities) {
                bind(acquire, entity);
                acquire.K0();
            }
        } finally {
            release(acquire);
        }
    }

}
