/*
 * Immutable base for an option, holding a title, a description, a remote key and a default flag
 * and exposing each through a getter.
 */
package unnamed;

public abstract class OptionBase implements OptionSpec {
    private final String title;
    private final String description;
    private final String remoteKey;
    private final boolean default_;

    public OptionBase(String title, String description, String remoteKey, boolean default_) {
        this.title = title;
        this.description = description;
        this.remoteKey = remoteKey;
        this.default_ = default_;
    }

    @Override
    public Boolean getDefault() {
        // The primitive flag is boxed on return, so getDefault never returns null.
        return default_;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String getRemoteKey() {
        return remoteKey;
    }

    public String getTitle() {
        return title;
    }
}
