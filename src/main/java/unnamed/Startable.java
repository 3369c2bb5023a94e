package unnamed;

import kotlin.jvm.functions.Function1;

public interface Startable {
    void start(PlaybackState3 buffer, Function1 handler);

    void stop();
}
