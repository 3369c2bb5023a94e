/*
 * A callback that receives one String message through accept.
 */
package unnamed;

public interface MessageListener {
    void accept(String message);
}
