package rbak.dtv.foundation.android.views.tv

/**
 * Handle that keeps a carousel's auto-scroll paused until [resumeAutoScroll] is called.
 */
interface ScrollPauseHandle {
    /**
     * Resumes the carousel's auto-scroll animation.
     */
    fun resumeAutoScroll()
}
