/*
 * Sink that sends strings and exposes its wbc channel.
 */
package unnamed;

public interface MessageSink2 {
    wbc getChannel();

    void send(String str);
}
