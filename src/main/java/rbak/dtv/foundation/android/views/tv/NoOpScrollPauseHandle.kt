package rbak.dtv.foundation.android.views.tv

/** [ScrollPauseHandle] that does nothing. */
object NoOpScrollPauseHandle : ScrollPauseHandle {
    /**
     * There is nothing to resume, so any number of calls is harmless.
     */
    override fun resumeAutoScroll() {
    }
}
