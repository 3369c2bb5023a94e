/*
 * Data access object that looks up a Long by name. findIdByName runs a SqlQueryCallable through
 * CoroutineHelper.execute on the Room database. The database comes from the WorkDatabase_Impl
 * passed in.
 */
package unnamed;

import androidx.work.impl.WorkDatabase_Impl;

public final class LongQueryDao implements LongDao {

  public final RoomDatabase database;

  public final LruCacheHelper cache;

  public final Long findIdByName(final String name) {
    // The callable is built with the name and mode 1. A null result stays null through the Long
    // cast.
    return (Long)
        CoroutineHelper.execute(
            this.database,
            true,
            false,
            new SqlQueryCallable(name, (byte) 1));
  }

  public LongQueryDao(WorkDatabase_Impl database) {
    super();
    this.database = database;
    // The cache is created with mode 2, but findIdByName does not consult it.
    this.cache = new LruCacheHelper((byte) 2);
  }
}
