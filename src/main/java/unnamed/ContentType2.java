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

    private static final EntryList $ENTRIES = new ArrayEntryList(values());
    public static final ContentTypeCompanion Companion = new ContentTypeCompanion();
}
