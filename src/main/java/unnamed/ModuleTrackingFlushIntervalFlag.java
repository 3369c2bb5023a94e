/*
 * A single shared config flag whose title, description, remote key and default value are fixed in
 * the static block. equals accepts any instance of this class and hashCode is constant, so all
 * instances compare equal and hash alike.
 */
package unnamed;

public final class ModuleTrackingFlushIntervalFlag extends ConfigFlag
{
    public static final ModuleTrackingFlushIntervalFlag INSTANCE;

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof ModuleTrackingFlushIntervalFlag))
        {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode()
    {
        return -1234097351;
    }

    @Override
    public final String toString()
    {
        return "ConfigModuleTrackingFlushIntervalFlag";
    }

    public ModuleTrackingFlushIntervalFlag(String title, String description, String remoteKey, Object defaultValue)
    {
        super(title, description, remoteKey, defaultValue);
    }

    static
    {
        // 60000L is boxed as a Long, so code that reads the default must expect a Long, not an
        // Integer.
        INSTANCE = new ModuleTrackingFlushIntervalFlag("Module Tracking Flush Interval", "Millis between WorkManager flush runs for module tracking analytics.", "module_tracking_flush_interval_ms", 60000L);
    }
}
