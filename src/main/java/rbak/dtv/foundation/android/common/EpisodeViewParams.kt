/*
 * Holds a set of episodes together with play and details click callbacks.
 */
package rbak.dtv.foundation.android.common

import rbak.dtv.foundation.android.rows.Episode
import unnamed.BadgeSet

data class EpisodeViewParams(
    val allEpisodes: BadgeSet<Episode>,
    val onClickPlay: (String, String?, String?) -> Unit,
    val onClickDetails: (String) -> Unit
)
