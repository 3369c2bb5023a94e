/*
 * Defines three experiment flags when the class loads: two boolean flags default to false, and one
 * long flag carries a numeric default. Each is built through an ExperimentFlag factory method.
 */
package unnamed;

public abstract class AdapterFlags {
    public static final ExperimentFlag adapterEnabledFlag;
    public static final ExperimentFlag dynamiteVersionFlag;
    public static final ExperimentFlag versionNumberEnabledFlag;

    static {
        adapterEnabledFlag = ExperimentFlag.ofBoolean("gads:lite_sdk_retriever:adapter:enable", false);
        dynamiteVersionFlag = ExperimentFlag.ofLong("gads:lite_sdk_retriever:dynamite_version", 232400000L);
        versionNumberEnabledFlag = ExperimentFlag.ofBoolean("gads:lite_sdk_retriever:version_number:enable", false);
    }
}
