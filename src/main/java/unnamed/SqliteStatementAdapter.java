/*
 * Wraps an Android SQLiteStatement as a SqliteExecutable. The constructor rejects a null statement
 * through getClass, and execute delegates straight to the statement.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

public final class SqliteStatementAdapter extends SqliteStatementBase implements SqliteExecutable {
    public final SQLiteStatement statement;

    public SqliteStatementAdapter(SQLiteStatement statement) {
        super(statement);
        statement.getClass();
        this.statement = statement;
    }

    @Override // unnamed.SqliteExecutable
    public final void execute() {
        this.statement.execute();
    }
}
