package com.syrabex.epg.interfaces

interface EPGNoProgramListener {
    /**
     * This has an empty default body, so implementers only have to override primaryButtonClicked.
     */
    fun scrollToEpgPage() {
        // no-op by default
    }
    fun primaryButtonClicked()
}
