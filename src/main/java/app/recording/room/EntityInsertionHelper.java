/*
 * Subclasses fill the statement in bind. insertAndCount returns F() for one entity, while
 * insertAllAndCount reuses a single acquired statement for all of them; both release it in finally
 * even when bind or F() throws.
 */
package app.recording.room;

import androidx.room.RoomDatabase;

import java.util.Iterator;

/**
 * Binds entities to the shared statement and adds up the counts returned by F().
 */
public abstract class EntityInsertionHelper<T> extends SharedStatement {

    public EntityInsertionHelper(RoomDatabase db) {
        super(db);
    }

    public abstract void bind(u0.f_2 statement, T entity);


    public final int insertAndCount(T entity) {
        u0.f_2 acquire = acquire();
        try {
            bind(acquire, entity);
            return acquire.F();
        } finally {
            release(acquire);
        }
    }


    public final int insertAllAndCount(Iterable<? extends T> entities) {
        u0.f_2 acquire = acquire();
        try {
            Iterator<? extends T> it = entities.iterator();
            int total = 0;
            while(it.hasNext()) {
                T next = it.next();
                bind(acquire, next);
                // The results are summed. For three entities returning 1, 1 and 0 the total is 2,
                // and an empty iterable gives 0.
                total += acquire.F();
            }
            return total;
        } finally {
            release(acquire);
        }
    }

}
