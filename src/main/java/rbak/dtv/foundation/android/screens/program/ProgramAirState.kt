package rbak.dtv.foundation.android.screens.program

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.delay
import java.time.Duration
import java.time.Instant
import java.time.ZonedDateTime

/*
 * Air-state functions for a program.
 *
 * Responsibilities:
 *   A single source of truth for "is this program currently off the air" (isOffAirAt / nextAirBoundary) and the Composable entry point (rememberIsOffAir).
 */

/**
 * Tells if [instant] lies outside the program's air window.
 * `null` bounds mean "no start boundary"/"no end boundary" respectively.
 */
fun isOffAirAt(start: ZonedDateTime?, end: ZonedDateTime?, instant: Instant): Boolean {
	// Both bounds are inclusive: an instant equal to start or end counts as on air.
	if (start != null) {
		val s = start.toInstant()
		if (s != null && s.isAfter(instant)) {
			return true
		}
	}
	if (end != null) {
		val e = end.toInstant()
		if (e != null && e.isBefore(instant)) {
			return true
		}
	}
	
	return false
}

/**
 * The first of the non-null bounds that is not before [instant],
 * or `null` if there is none.
 */
fun nextAirBoundary(start: ZonedDateTime?, end: ZonedDateTime?, instant: Instant): Instant? {
	val candidates = listOfNotNull(start?.toInstant(), end?.toInstant())
	
	val after = ArrayList<Instant>()
	
	for (i in candidates) {
		if (!i.isBefore(instant)) {
			after.add(i)
		}
	}
	
	// Candidates stay in start-then-end order, so start is returned whenever both remain.
	return after.firstOrNull()
}

/**
 * Remembers whether the program is off air, re-checking at each air boundary
 * while the lifecycle is at least started.
 */
@Composable
fun rememberIsOffAir(start: ZonedDateTime?, end: ZonedDateTime?): Boolean {
	val state = remember(start, end) {
		mutableStateOf(isOffAirAt(start, end, Instant.now()))
	}
	
	val lifecycle = LocalLifecycleOwner.current.lifecycle
	
	LaunchedEffect(start, end, lifecycle) {
		// Checking pauses below STARTED and re-reads the clock on each restart.
		lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
			while (true) {
				val now = Instant.now()
				
				state.value = isOffAirAt(start, end, now)

				// With no boundary still ahead, the result cannot change, so polling stops.
				val next = nextAirBoundary(start, end, now) ?: return@repeatOnLifecycle
				// Adding 1 ms wakes strictly past the boundary: end 12:00:00.000, now 11:59:59.000
				// gives 1001 ms.
				val delta = Duration.between(now, next).toMillis() + 1L
				delay(delta)
			}
		}
	}
	
	return state.value
}
