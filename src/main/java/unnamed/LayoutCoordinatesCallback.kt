/*
 * Declares a one-argument callback on layout coordinates that ignores its argument and throws
 * NullPointerException on every call.
 */
package unnamed

import androidx.compose.ui.layout.LayoutCoordinates

import kotlin.jvm.internal.Lambda

private class LayoutCoordinatesCallback(arity: Int) : Lambda<Unit>(arity), Function1<LayoutCoordinates, Unit> {

    // Always fails
    override fun invoke(coordinates: LayoutCoordinates) {
        throw NullPointerException()
    }
}
