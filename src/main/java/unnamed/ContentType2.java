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

}
