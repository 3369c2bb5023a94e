/*
 * Collects four module fields and a parent, then builds either a PrimaryComponent or a
 * SecondaryComponent from them. Both paths pass config and logger to checkInjected before use,
 * while callbacks and scheduler are handed over as they are. Each build creates its own
 * SharedModule and ExtraModule, so the fields must be assigned before build is called.
 */
package unnamed;

public final class ComponentBuilder
{
    public ModuleConfig config;
    public ModuleLogger logger;
    public ModuleCallbacks callbacks;
    public ModuleScheduler scheduler;
    public final byte kind;
    public final ParentComponent parent;

    public ComponentBuilder(ParentComponent parent, byte kind)
    {
        this.kind = kind;
        this.parent = parent;
    }

    public PrimaryComponent buildPrimary()
    {
        SharedHelpers.checkInjected(ModuleConfig.class, config);
        SharedHelpers.checkInjected(ModuleLogger.class, logger);
        SharedModule helper = new SharedModule((byte)21);
        ModuleConfig cfg = config;
        ModuleLogger log = logger;
        ExtraModule extraModule = new ExtraModule((byte)5);
        ModuleCallbacks cb = callbacks;
        ModuleScheduler sched = scheduler;
        ParentComponent parentComponent = parent;
        return new PrimaryComponent(parentComponent, helper, cfg, log, extraModule, cb, sched);
    }

    public SecondaryComponent buildSecondary()
    {
        SharedHelpers.checkInjected(ModuleConfig.class, config);
        SharedHelpers.checkInjected(ModuleLogger.class, logger);
        SharedModule helper = new SharedModule((byte)21);
        ModuleConfig cfg = config;
        ModuleLogger log = logger;
        ExtraModule extraModule = new ExtraModule((byte)5);
        ModuleCallbacks cb = callbacks;
        ModuleScheduler sched = scheduler;
        ParentComponent parentComponent = parent;
        return new SecondaryComponent(parentComponent, helper, cfg, log, extraModule, cb, sched);
    }

    /**
     * kind 0 selects the primary component; every other value, such as 1, selects the secondary
     * one.
     */
    public final Object build()
    {
        return (kind == 0) ? buildPrimary() : buildSecondary();
    }
}
