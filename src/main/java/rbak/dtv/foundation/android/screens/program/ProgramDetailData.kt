package rbak.dtv.foundation.android.screens.program

import unnamed.Rail

/**
 * Program detail data holder.
 *
 * Responsibilities:
 *   Holds the data shown on the program detail screen.
 */
data class ProgramDetailData(
	val programInfoHeader: List<Rail>,
)
