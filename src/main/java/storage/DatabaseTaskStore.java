/*
 * Stores its four collaborators in final fields at construction and does no work itself. None of
 * them is checked for null, and the wall and monotonic clocks are separate parameters, so each
 * role is supplied on its own.
 */
package storage;

import com.google.android.datatransport.runtime.time.Clock;

/**
 * Database-backed task store (stands for transport-runtime's SQLiteEventStore, whose constructor
 * is package-private): made from a wall clock, a monotonic clock, its settings and its schema.
 */
public final class DatabaseTaskStore {
    private final Clock wallClock;
    private final Clock monotonicClock;
    private final StoreConfig config;
    private final StoreSchema schema;

    public DatabaseTaskStore(Clock wallClock, Clock monotonicClock, StoreConfig config, StoreSchema schema) {
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.config = config;
        this.schema = schema;
    }
}
