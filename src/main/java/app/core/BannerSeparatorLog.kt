package app.core

/**
 * The inner spaces set the banner width; keep them matched to the other "**" banner lines.
 */
internal object BannerSeparatorLog : Function0<Any> {
    /**
     * @return the banner separator message
     */
    override fun invoke(): Any {
        return "**                                                **"
    }
}
