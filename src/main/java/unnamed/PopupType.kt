package unnamed

/** Which popup of the player shows. */
enum class PopupType {
    None,
    Options,
    Info,
    Volume,
}
