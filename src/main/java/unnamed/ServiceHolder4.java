/*
 * Pairs the given DataCollector with a NetworkInfo4 obtained from
 * NetworkInfoProvider.newInstance() at construction.
 */
package unnamed;

public final class ServiceHolder4 {
    public final DataCollector source;
    public final NetworkInfo4 settings;

    public ServiceHolder4(DataCollector source) {
        this.source = source;
        this.settings = NetworkInfoProvider.newInstance();
    }
}
