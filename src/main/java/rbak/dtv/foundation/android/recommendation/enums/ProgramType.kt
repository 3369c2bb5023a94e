package rbak.dtv.foundation.android.recommendation.enums

/**
 * An enum to represent the different types of content a program can be.
 */
enum class ProgramType
{
    /**
     * A full-length movie.
     */
    MOVIE,

    /**
     * An episode of a TV show.
     */
    TV_EPISODE,

    /**
     * Any other type of content.
     */
    OTHER
}
