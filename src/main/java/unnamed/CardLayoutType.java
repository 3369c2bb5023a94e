package unnamed;

/**
 * The card layout of a rail. Declaration order gives the ordinals, so reordering constants
 * changes them.
 */
public enum CardLayoutType {
    HORIZONTAL16BY9,
    FAVORITE,
    CONTINUE_WATCHING,
    VERTICAL2BY3,
    SUB_CHANNEL,
    PROMO,
    EVENT_SERIES,
    CIRCLE;
}
