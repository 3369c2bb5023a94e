/*
 * Pairs a session id with a job holder in two final fields that the constructor sets once.
 */
package unnamed;

/** Session state and callback. */
public final class SessionToken {
  public final SessionId sessionId;
  public final JobHolder callback;

  public SessionToken(SessionId sessionId, JobHolder callback) {
    this.sessionId = sessionId;
    this.callback = callback;
  }
}
