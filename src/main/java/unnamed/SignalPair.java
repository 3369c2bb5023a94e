/*
 * Holds a MediaRequest together with a TaskQueue in two final fields, which only the constructor
 * sets.
 */
package unnamed;

public final class SignalPair {
    public final MediaRequest request;
    public final TaskQueue response;

    public SignalPair(MediaRequest request, TaskQueue response) {
        this.request = request;
        this.response = response;
    }
}
