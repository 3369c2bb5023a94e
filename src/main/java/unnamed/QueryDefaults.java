/*
 * Applies flag-driven defaults and then calls loadRails on the instance, which must be a
 * RailCache.
 */
package unnamed;

public interface QueryDefaults {

    public static Object fetchWithDefaults(QueryDefaults queryDefaults, String tableName, boolean justIds, Continuation2 continuation2, int flags) {

        // Bit 2 forces justIds to false and bit 4 turns reload off. For flags = 6 both apply,
        // giving justIds false and reload false; for flags = 0 justIds is kept and reload is true.
        if ((flags & 2) != 0) {
            justIds = false;
        }
        boolean reload = (flags & 4) == 0 ? true : false;
        RailCache ref = (RailCache)queryDefaults;
        return ref.loadRails(tableName, justIds, reload, continuation2);
    }
}
