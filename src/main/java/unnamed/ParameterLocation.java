/*
 * Four-constant enum serialized through ParameterLocationSerializer; three constants carry
 * lowercase serial keys, Unknown carries none, and getEntries returns one list built once from
 * values().
 */
package unnamed;

@SerializableWith(with = ParameterLocationSerializer.class)
public enum ParameterLocation {
    @SerialKey("path")
    Path,
    @SerialKey("header")
    Header,
    @SerialKey("query")
    Query,
    Unknown;

    public static ReadOnlyList getEntries() {
        return $ENTRIES;
    }

    private static final ReadOnlyList $ENTRIES = new EnumValuesList(values());
    public static final ParameterLocationCompanion Companion = new ParameterLocationCompanion();
}
