package unnamed;

/**
 * Serialized through CardLayoutSerializer. ENTRIES follows declaration order, so reordering
 * constants changes ordinals.
 */
@SerializableWith(with = CardLayoutSerializer.class)
public enum CardLayoutType {
    HORIZONTAL16BY9,
    FAVORITE,
    CONTINUE_WATCHING,
    VERTICAL2BY3,
    SUB_CHANNEL,
    PROMO,
    EVENT_SERIES,
    CIRCLE;

    private static final EntryList ENTRIES = new EnumEntriesList(values());
    public static final CardLayoutTypeCompanion Companion = new CardLayoutTypeCompanion();
    /**
     * The serializer is created on first use and then reused.
     */
    private static final LazySerializer cachedSerializerDelegate = LazyFactory.lazy(LazyMode.PUBLICATION, new ServiceProvider2((byte) 1));

    public static final LazySerializer getCachedSerializerDelegate() {
        return cachedSerializerDelegate;
    }
}
