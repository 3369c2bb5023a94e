/*
 * Three states a job can report: start, success and failure.
 */
package unnamed;

public enum JobState {
   START,
   SUCCEED,
   FAIL;

   private static final EnumEntries $ENTRIES = new ArrayEnumEntries(values());
}
