package rbak.dtv.foundation.android.common

import unnamed.BadgeSet

/**
 * Holds the episodes plus handlers; play's last two arguments may be null.
 */
data class EpisodeViewParams(
    val allEpisodes: BadgeSet<Badge>,
    val onClickPlay: (Badge, ComingSoonOption?, Int?) -> Unit,
    val onClickDetails: (DetailsStartAction) -> Unit
)
