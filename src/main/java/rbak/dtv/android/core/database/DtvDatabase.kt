/*
 * Declares a Room database whose single access point is the module-tracking DAO.
 */
package rbak.dtv.android.core.database

import androidx.room.RoomDatabase
import unnamed.ModuleTrackingDao

public abstract class DtvDatabase : RoomDatabase() {
    public abstract fun moduleTrackingDao(): ModuleTrackingDao
}
