/*
 * Adapts an upstream collector by wrapping the downstream FlowCollector in a UserIdMapper that
 * applies transform, then delegating collection upstream. mode only selects the byte passed to
 * UserIdMapper: 0 gives 0, any other value gives 1.
 */
package unnamed;

public final class MappedFlow implements Collector {
    public final byte mode;
    public final Collector upstream;
    public final GameSession transform;

    public MappedFlow(Collector upstream, GameSession transform, byte mode) {
        this.mode = mode;
        this.upstream = upstream;
        this.transform = transform;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        byte mode = this.mode;
        Object unit = Unit.INSTANCE;
        GameSession transform = this.transform;
        Collector upstream = this.upstream;
        switch (mode) {
            case 0: {
                Object result = upstream.collect(new UserIdMapper(collector, transform, (byte) 0), continuation);
                // Passes COROUTINE_SUSPENDED through so the caller suspends; any other upstream
                // result is replaced by Unit.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            }
            default: {
                Object result = upstream.collect(new UserIdMapper(collector, transform, (byte) 1), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            }
        }
    }
}
