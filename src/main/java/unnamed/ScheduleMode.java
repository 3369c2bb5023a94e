/*
 * Four scheduling modes; the entries list is built once from values().
 */
package unnamed;

public enum ScheduleMode {
   DISABLED,
   TIME_BASED_DEFAULT,
   TIME_BASED_CUSTOM,
   CUSTOM;

   private static final ReadOnlyList ENTRIES = new EnumEntriesList(values());

   private ScheduleMode() {
   }
}
