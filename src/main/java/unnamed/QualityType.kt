package unnamed

/**
 * The compression quality an image URL asks for; QAUTO lets the image service choose.
 */
enum class QualityType(private val param: String) {
    QAUTO("q_auto"),
    ;

    fun toUrlParam(): String = param
}
