/*
 * Lazily builds a ContextFactory. Each zzb call reads the current Context from the
 * ContextInstanceProvider given to the constructor and wraps it in a new factory.
 */
package unnamed;

import android.content.Context;

public final class ContextFactoryProvider implements LazyProvider2 {

  public final InstanceProvider contextSupplier;

  public ContextFactoryProvider(ContextInstanceProvider contextProvider) {
    this.contextSupplier = contextProvider;
  }

  @Override
  public final Object zzb() {
    Context context = ((ContextInstanceProvider) this.contextSupplier).getContext();
    return new ContextFactory(context, (byte) 0);
  }
}
