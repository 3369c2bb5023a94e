package unnamed

/** Which track list the full-screen cast player shows in its popup ([NONE]: no popup). */
enum class TrackMenuType {
    NONE,
    AUDIO,
    SUBTITLE,
}
