/*
 * Maps program genres to their TvContract genre strings; only SPORTS is defined.
 */
package rbak.dtv.foundation.android.amazon.live.tv.models

import android.media.tv.TvContract

enum class ProgramGenreType(val genre: String) {
    SPORTS(TvContract.Programs.Genres.SPORTS);
}
