package app.recording.room;

import java.util.Objects;

/**
 * Open helper that forwards the database name and WAL setting to a wrapped helper.
 */
public final class DelegatingOpenHelper implements u0.c_2, DelegateProvider {

/** Placeholder database holder.*/
public DelegatingOpenHelper.StubDatabase database;

/** Wrapped open helper.*/
public u0.c_2 delegate;


@Override
public u0.b_2 W() {
    Objects.requireNonNull(this.database);
    throw null;
}

@Override
public void close() {
    Objects.requireNonNull(this.database);
    throw null;
}

@Override
public String getDatabaseName() {
    // Name and WAL setting go straight to the wrapped helper. If delegate is unset, both throw
    // NullPointerException.
    return delegate.getDatabaseName();
}

@Override
public u0.c_2 getDelegate() {
    // Exposes the wrapped helper so callers can reach past this one.
    return delegate;
}

@Override
public void setWriteAheadLoggingEnabled(boolean value) {
    delegate.setWriteAheadLoggingEnabled(value);
}


/**
 * Empty database type held by the helper.
 */
public static final class StubDatabase implements u0.b_2 {

}

}
