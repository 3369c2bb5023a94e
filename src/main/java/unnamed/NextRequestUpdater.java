/*
 * Carries a long and one payload object for three unrelated callbacks; each callback casts the
 * payload to the type it needs, so an instance only works for the callback matching what it was
 * built with. run forwards the long with a session handle, apply stores it in a database row, and
 * handleMediaItem passes it along when replacing media items.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.RemoteException;

public final class NextRequestUpdater implements SurfaceRendererCallback, DatabaseFunction, MediaItemTask {
    public final long nextRequestMs;
    public final Object payload;

    @Override
    public void run(RemoteController remoteController, int i) throws RemoteException {
        // The payload must be a PlaybackSession here; the session handle, the given int and the
        // long go to the controller together.
        PlaybackSession session = (PlaybackSession) this.payload;
        remoteController.sendResult(session.handle, i, this.nextRequestMs);
    }

    @Override
    public Object apply(Object obj) {
        // Upsert into transport_contexts: the long becomes next_request_ms for the row keyed by
        // backend name and numeric priority.
        final BackendContext schedule = (BackendContext) this.payload;
        final SQLiteDatabase database = (SQLiteDatabase) obj;
        ContentValues contentValues = new ContentValues();
        final long j = this.nextRequestMs;
        contentValues.put("next_request_ms", Long.valueOf(j));
        String[] strArr = new String[2];
        final String str = schedule.backendName;
        strArr[0] = str;
        final int priorityValue = PriorityMapping.toValue(schedule.priority);
        // The priority is passed as a string selection argument; for a mapped priority of 2 the
        // where clause becomes backend_name = backendName and priority = 2.
        strArr[1] = String.valueOf(priorityValue);
        // When no row was updated, a new row with all three columns is inserted, so repeated calls
        // keep one row per backend and priority.
        if (database.update("transport_contexts", contentValues, "backend_name = ? and priority = ?", strArr) < 1) {
            ContentValues contentValues2 = new ContentValues();
            contentValues2.put("backend_name", str);
            contentValues2.put("priority", Integer.valueOf(priorityValue));
            contentValues2.put("next_request_ms", Long.valueOf(j));
            database.insert("transport_contexts", null, contentValues2);
            return null;
        }
        return null;
    }

    @Override
    public Object handleMediaItem(MediaSessionImpl mediaSessionImpl, ControllerInfo controllerInfo, int i) {
        Bundle bundle = (Bundle) this.payload;
        FormatItem item;
        try {
            // The controller's version is passed along so the Bundle is read in the format that
            // controller sent.
            item = FormatItem.fromBundle(controllerInfo.controllerVersion, bundle);
        } catch (RuntimeException e) {
            InfoFormatter.warn("MediaSessionStub", "Ignoring malformed Bundle for MediaItem", e);
            // A Bundle that cannot be parsed is logged and turned into a failed result instead of
            // letting the exception escape.
            return FlowHelper.failedResult(e);
        }
        // The parsed item is wrapped in a single-item list and passed with 0 and the stored long.
        return mediaSessionImpl.replaceMediaItems(controllerInfo, AudioConfig.of(item), 0, this.nextRequestMs);
    }

    public NextRequestUpdater(long j, BackendContext backendContext) {
        this.nextRequestMs = j;
        this.payload = backendContext;
    }

    public NextRequestUpdater(Object obj, long j) {
        this.payload = obj;
        this.nextRequestMs = j;
    }
}
