/*
 * Three report modes, DEFAULT, CRASH and TELEMETRY, with ordinals 0 to 2.
 */
package unnamed;

public enum ReportMode {
  DEFAULT,
  CRASH,
  TELEMETRY,
}
