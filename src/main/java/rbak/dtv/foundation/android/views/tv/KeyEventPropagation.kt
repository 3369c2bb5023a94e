package rbak.dtv.foundation.android.views.tv

/** Named constants for readable Android key handler return values. */
object KeyEventPropagation {
    /**
     * True tells the key handler the event was consumed.
     */
    const val STOP_PROPAGATION = true
    const val CONTINUE_PROPAGATION = false
}
