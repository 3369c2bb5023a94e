/*
 * Store operation whose query depends on a type byte. Type 0 looks up the id of the given event
 * context and, inside one transaction, reports whether any event row references it. Every other
 * type passes a task built with code 9 to the store's runInTransaction and returns its result as
 * an Iterable.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class ContextEventQuery implements StoreOperation {
    public final byte type;
    public final EventStoreHolder owner;
    public final EventContext context;

    public ContextEventQuery(EventStoreHolder holder, EventContext eventContext, byte type) {
        this.type = type;
        this.owner = holder;
        this.context = eventContext;
    }

    @Override // unnamed.StoreOperation
    public final Object query() {
        byte type = this.type;
        EventContext eventContext = this.context;
        EventStoreHolder holder = this.owner;
        switch (type) {
            case 0:
                EventStore store = (EventStore) holder.store;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                try {
                    Long contextId = EventStore.findContextId(database, eventContext);
                    Boolean hasEvents;
                    // A context with no stored id cannot have events, so the answer is false
                    // without running the events query.
                    if (contextId == null) {
                        hasEvents = Boolean.FALSE;
                    } else {
                        Cursor cursor = store.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()});
                        try {
                            // With LIMIT 1 the cursor holds at most one row, so moveToNext is true
                            // exactly when at least one event exists.
                            hasEvents = cursor.moveToNext();
                        } finally {
                            cursor.close();
                        }
                    }
                    // The transaction is marked successful only after the reads finish; if a
                    // lookup throws, endTransaction in the finally block ends it without that
                    // mark.
                    database.setTransactionSuccessful();
                    return hasEvents;
                } finally {
                    database.endTransaction();
                }
            default:
                EventStore eventStore = (EventStore) holder.store;
                // getClass() throws NullPointerException if the store is null, before the task is
                // built.
                eventStore.getClass();
                return (Iterable) eventStore.runInTransaction(new EventStoreTask(eventStore, eventContext, (byte) 9));
        }
    }
}
