package rbak.dtv.foundation.android.models.enums

/** What opened a card's user actions menu: a long press on the card, or its ellipsis button. */
enum class UserActionsSource {
    LONG_PRESS,
    ELLIPSIS,
}
