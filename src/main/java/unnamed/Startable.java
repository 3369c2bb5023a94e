package unnamed;

public interface Startable {
    void start(PlaybackState3 buffer, mo4 handler);

    void stop();
}
