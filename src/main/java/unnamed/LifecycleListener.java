/*
 * Callback interface with four lifecycle hooks; attach and detach receive a BackEventData.
 */
package unnamed;

public interface LifecycleListener {

  void onAttached(BackEventData dispatcher);

  void onStarted();

  void onStopped();

  void onDetached(BackEventData dispatcher);
}
