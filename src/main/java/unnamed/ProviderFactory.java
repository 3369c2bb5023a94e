/*
 * Resolves every authority to the shared NoOpProvider instance, whatever authority is passed.
 */
package unnamed;

public final class ProviderFactory implements ProviderResolver {
  @Override
  public Provider resolve(String authority) {
    return NoOpProvider.INSTANCE;
  }
}
