/*
 * One shared INSTANCE starts from a registry built with a kind-19 builder. Each add method copies
 * the current registry into a builder, registers one item and then publishes a new registry.
 * Readers of keysetRef therefore see either the whole old registry or the whole new one.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.concurrent.atomic.AtomicReference;

/** Holds the current registry and replaces it with an extended copy on each registration. */
public final class KeysetHolder {
  public static final KeysetHolder INSTANCE = new KeysetHolder();

  public final AtomicReference keysetRef;

  public KeysetHolder() {
    RegistryBuilder init = new RegistryBuilder((byte) 19);
    Registry registry = new Registry(init);
    this.keysetRef = new AtomicReference<>(registry);
  }

  /**
   * synchronized keeps the read, copy and set steps whole against the other add method; if a
   * registration throws, the reference keeps the old registry.
   */
  public final synchronized void addKey(KeyRegistration key) throws GeneralSecurityException {
    AtomicReference ref = keysetRef;
    Registry registry = (Registry) ref.get();
    RegistryBuilder builder = new RegistryBuilder(registry);

    builder.registerKey(key);
    ref.set(new Registry(builder));
  }

  public final synchronized void addEntry(EntryRegistration entry) throws GeneralSecurityException {
    AtomicReference ref = this.keysetRef;
    Registry registry = (Registry) ref.get();
    RegistryBuilder builder = new RegistryBuilder(registry);

    builder.registerEntry(entry);
    ref.set(new Registry(builder));
  }

}
