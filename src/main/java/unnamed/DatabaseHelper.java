/*
 * SQLiteOpenHelper base with no cursor factory that maps an empty name to null.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context, String name, int version) {
        // A null name makes SQLiteOpenHelper use an in-memory database; passing null itself throws
        // NullPointerException.
        super(context, true == name.equals("") ? null : name, null, version);
    }

    public DatabaseHelper(Context context, String name) {
        super(context, true == name.equals("") ? null : name, null, 1);
    }
}
