package unnamed

/** How the video picture is projected: FLAT for ordinary video. */
enum class ProjectionType {
    FLAT,
}
