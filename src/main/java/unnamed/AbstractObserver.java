/*
 * Defines the callbacks an observer receives for subscription, start, items, errors and finish;
 * isActive is false only for ErrorObserver instances.
 */
package unnamed;

public abstract class AbstractObserver {
    public abstract void onError(String message, Throwable th);

    public abstract void onFinish();

    public abstract void onItem(Object obj);

    public abstract void onStart();

    public abstract void onSubscribe(FlowUtils name, Subscription subscription);

    public boolean isActive() {
        boolean isError = this instanceof ErrorObserver;
        return !isError;
    }
}
