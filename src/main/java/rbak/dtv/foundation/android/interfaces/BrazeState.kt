/*
 * Two states tell whether the integration has started yet.
 */
package rbak.dtv.foundation.android.interfaces

enum class BrazeState {
    Started, NotStarted
}
