package unnamed;

import androidx.work.impl.WorkDatabase;

/** Holds the database and the task runner used to persist work progress. */
public final class WorkProgressUpdater {

    public static final String TAG = Logger2.createTag("WorkProgressUpdater");

    public final WorkDatabase database;
    public final WorkTaskRunner taskRunner;

    public WorkProgressUpdater(WorkDatabase database, WorkTaskRunner taskRunner) {
        this.database = database;
        this.taskRunner = taskRunner;
    }
}
