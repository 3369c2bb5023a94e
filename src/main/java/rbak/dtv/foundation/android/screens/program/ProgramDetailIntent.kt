package rbak.dtv.foundation.android.screens.program

import unnamed.ProductModel as Program

/**
 * Program detail intent.
 *
 * Responsibilities:
 *   Holds the program to load into the program detail screen.
 */
sealed class ProgramDetailIntent {
	/**
	 * The only intent; it carries the program the screen loads.
	 */
	data class Load(val program: Program) : ProgramDetailIntent()
}
