/*
 * Single-method factory that yields a Session3 for a ConnectionManager.
 */
package unnamed;

public interface SessionFactory {
    Session3 provide(ConnectionManager connectionManager);
}
