package unnamed;

/**
 * Short JSON key names matched by a parser.
 */
public abstract class CompactKeyNames {
    /**
     * One shared instance, built once at class initialization from these six names.
     */
    public static final TrackCollector KEYS =
            TrackCollector.of("s", "e", "o", "nm", "m", "hd");
}
