package unnamed

/** An information line. */
public data class InfoLine(
    /** The label of the information line. */
    public val label: String,
    /** The value of the information line. */
    public val value: String
)
