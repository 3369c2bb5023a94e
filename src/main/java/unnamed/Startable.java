/*
 * start takes a PlayerState and a handler accepting PlayerState; stop takes nothing.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface Startable {
    void start(PlayerState buffer, Function1<? super PlayerState, Unit> handler);

    void stop();
}
