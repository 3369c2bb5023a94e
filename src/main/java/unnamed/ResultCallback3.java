/*
 * Receives a single Event2 for each call.
 */
package unnamed;

public interface ResultCallback3 {
    void onEvent(Event2 event);
}
