/*
 * Adapts jce callbacks onto an optional de listener: six callbacks forward to it, three do
 * nothing, and each forwarding call is skipped when the listener is null.
 */
package unnamed;

/** Forwards callbacks to a {@code de} listener when one is set. */
public final class CallbackBridge extends jce {
  public final de listener;
  public CallbackBridge(de listener) { this.listener = listener; }

  /**
   * The listener gets the value of d.c() rather than d itself.
   */
  @Override public void b(rbf d)  { if (listener != null) listener.b(d.c()); }
  @Override public void c()            { if (listener != null) listener.c0(); }
  @Override public void zzd()              { if (listener != null) listener.a(); }
  @Override public void zze(int n)           { }
  @Override public void zzg()              { if (listener != null) listener.c(); }
  @Override public void zzh()              { }
  @Override public void zzi()              { if (listener != null) listener.d(); }
  @Override public void zzj()              { if (listener != null) listener.e(); }
  @Override public void zzk()              { }
}
