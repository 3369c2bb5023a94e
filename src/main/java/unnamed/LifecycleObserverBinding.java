/*
 * Pairs a lifecycle with an observer and registers the observer on it as soon as the binding is
 * constructed.
 */
package unnamed;

public final class LifecycleObserverBinding {

    public final ObservableLifecycle lifecycle;
    public b66 observer;

    public LifecycleObserverBinding(final ObservableLifecycle lifecycle, final b66 observer) {
        this.lifecycle = lifecycle;
        this.observer = observer;
        lifecycle.addObserver(observer);
    }
}
