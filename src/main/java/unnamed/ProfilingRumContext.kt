/*
 * Immutable holder of application, session and view identifiers; only applicationId is non-null.
 */
package unnamed

public data class ProfilingRumContext(
  val applicationId: String,
  val sessionId: String?,
  val viewId: String?,
  val viewName: String?,
)
