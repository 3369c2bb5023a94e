/*
 * A Handler2 that ignores every request and returns HandlerResult.INSTANCE.
 */
package unnamed;

public final class NoOpHandler implements Handler2 {
  @Override
  public final HandlerResult handle(HandlerRequest req) {
    return HandlerResult.INSTANCE;
  }
}
