/*
 * Collects three network statistics through a reflected static method and stores them in a shared
 * message builder. collect() calls targetMethod with the capabilities and a start and end time. It
 * parses the returned string into a map keyed 0, 1 and 2, then copies those entries into a triple.
 * The builder is updated under its own lock, with copyOnWrite before each setter. Nothing happens
 * when no capabilities holder is set.
 */
package unnamed;

import android.net.NetworkCapabilities;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public final class NetworkStatsCollector extends ReflectionTask {
    public final NetworkCapabilitiesHolder networkCapabilities;
    public final long startTime;
    public final long endTime;

    public NetworkStatsCollector(CollectorContext context, NetworkStatsBuilder statsBuilder, int i, NetworkCapabilitiesHolder networkCapabilities, long startTime, long endTime) {
        super(context, "", "", statsBuilder, i, 11, (byte) 0);
        this.networkCapabilities = networkCapabilities;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void collect() throws IllegalAccessException, InvocationTargetException {
        NetworkCapabilitiesHolder holder = this.networkCapabilities;
        if (holder != null) {
            // The method is invoked as static with a null receiver; reflection exceptions
            // propagate out of collect.
            String stats = (String) targetMethod.invoke(null, (NetworkCapabilities) holder.capabilities, this.startTime, this.endTime);
            StatsTriple triple = new StatsTriple();
            HashMap map = StatsUtils.parseStats(stats);
            // When parsing yields null, the triple keeps the values its constructor set.
            if (map != null) {
                triple.first = (Long) map.get(0);
                triple.second = (Long) map.get(1);
                triple.third = (Long) map.get(2);
            }
            MessageBuilder statsBuilder = (NetworkStatsBuilder) this.builder;
            // Locking on the builder stops concurrent collectors from interleaving copyOnWrite and
            // setter calls.
            synchronized (statsBuilder) {
                // The first stat is written without the sign check applied to the other two; for
                // example a second value of -1 leaves only that field unset.
                long first = triple.first;
                statsBuilder.copyOnWrite();
                NetworkStatsMessage.setFirstStat((NetworkStatsMessage) statsBuilder.instance, first);
                // negative values are left unset
                if ((Long) triple.second >= 0L) {
                    long second = (Long) triple.second;
                    statsBuilder.copyOnWrite();
                    NetworkStatsMessage.setSecondStat((NetworkStatsMessage) statsBuilder.instance, second);
                }
                if ((Long) triple.third >= 0L) {
                    long third = (Long) triple.third;
                    statsBuilder.copyOnWrite();
                    NetworkStatsMessage.setThirdStat((NetworkStatsMessage) statsBuilder.instance, third);
                }
            }
        }
    }
}
