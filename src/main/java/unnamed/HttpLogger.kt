package unnamed

/**
 * Buffers request and response lines and logs each block at most once. The response block and
 * direct lines are logged only after the request flush has released requestLock.
 */
class HttpLogger(
    @JvmField val logger: CollectionWrapper,
) {

    @JvmField
    val requestBuffer = StringBuilder()

    @JvmField
    val responseBuffer = StringBuilder()

    @JvmField
    val requestLock: Session2 = SessionFactory.newSession()

    @JvmField
    val responseLock: Session2 = SessionFactory.newSession()

    /**
     * 0 means not yet logged and 1 means logged. It changes only through compareAndSwapInt on
     * requestLoggedOffset.
     */
    @Volatile
    private var requestLogged: Int = 0

    @Volatile
    private var responseLogged: Int = 0

    fun appendRequest(line: String) {
        // Trim incoming line to avoid leading/trailing whitespace (including newlines)
        val trimmed = TextUtil.trim(line).toString()
        // Request lines are separated by '\n', while response lines are appended with no
        // separator.
        requestBuffer.append(trimmed).append('\n')
    }

    // Waits for the response lock before buffering the line
    suspend fun appendResponse(line: String) {
        responseLock.await()
        responseBuffer.append(line)
    }

    // Logs the buffered request only once, then releases the request lock
    fun flushRequest() {
        val lock = requestLock
        // Only the first caller moves the flag from 0 to 1. Later calls return without logging or
        // touching the lock.
        if (!UnsafeAccess.UNSAFE.compareAndSwapInt(this, requestLoggedOffset, 0, 1)) return
        try {
            val text = TextUtil.trim(requestBuffer).toString()
            if (text.isNotEmpty()) {
                logger.log(text)
            }
        } finally {
            // Completing in finally releases anyone waiting on requestLock even if logging throws.
            lock.complete()
        }
    }

    // Logs the buffered response only once, after the request lock is released
    suspend fun flushResponse() {
        // The flag is claimed before waiting, so a second call returns at once even while the
        // first is still suspended.
        if (!UnsafeAccess.UNSAFE.compareAndSwapInt(this, responseLoggedOffset, 0, 1)) return
        requestLock.await()
        val text = TextUtil.trim(responseBuffer).toString()
        if (text.isNotEmpty()) {
            logger.log(text)
        }
    }

    suspend fun logDirect(line: String) {
        // Waits for the request flush, so direct lines appear after the request block.
        requestLock.await()
        val trimmed = TextUtil.trim(line).toString()
        logger.log(trimmed)
    }

    companion object {
        /**
         * The offsets are looked up by field name. Renaming requestLogged or responseLogged makes
         * class initialization fail with NoSuchFieldException.
         */
        @JvmField
        val requestLoggedOffset: Long = UnsafeAccess.UNSAFE.objectFieldOffset(
            HttpLogger::class.java.getDeclaredField("requestLogged")
        )

        @JvmField
        val responseLoggedOffset: Long = UnsafeAccess.UNSAFE.objectFieldOffset(
            HttpLogger::class.java.getDeclaredField("responseLogged")
        )
    }
}
