package unnamed;

public enum ContentType2 {
    SUB_CHANNEL,
    VIDEO_CHANNEL,
    SHOW,
    FILM,
    OTHER,
    CLIP,
    EPISODE,
    LIVE_PROGRAM,
    STOP,
    SYSTEM,
    PARTNER_CHANNEL,
    EVENT;

    /** The content type a receiver names, in any case; an unknown name throws. */
    public static ContentType2 from(String value) {
        for (ContentType2 type : values()) {
            if (type.name().equalsIgnoreCase(value)) return type;
        }
        throw new IllegalArgumentException("Unknown content type: " + value);
    }
}
