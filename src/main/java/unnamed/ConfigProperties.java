/*
 * Holds a title, description, remote key and default value fixed at construction, and returns each
 * unchanged through its getter.
 */
package unnamed;

public abstract class ConfigProperties implements RemoteConfigEntry
{
    private final String remoteKey;
    private final String title;
    private final String description;
    private final Object defaultValue;

    /**
     * Constructor order is title, description, remoteKey, defaultValue, which differs from the
     * field order; subclasses must pass arguments in this order.
     */
    public ConfigProperties(String title, String description, String remoteKey, Object defaultValue)
    {
        this.title = title;
        this.description = description;
        this.remoteKey = remoteKey;
        this.defaultValue = defaultValue;
    }

    public String getTitle()
    {
        return title;
    }

    public String getDescription()
    {
        return description;
    }

    @Override
    public String getRemoteKey()
    {
        return remoteKey;
    }

    @Override
    public Object getDefault()
    {
        return defaultValue;
    }
}
