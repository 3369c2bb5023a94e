/*
 * Three optimization modes, auto, optimizeQuality and optimizeSpeed, with no extra data.
 */
package unnamed;

public enum OptimizationMode {
  auto,
  optimizeQuality,
  optimizeSpeed;

  private OptimizationMode() {
  }
}
