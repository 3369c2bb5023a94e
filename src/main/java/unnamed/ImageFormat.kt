package unnamed

/**
 * The file format an image URL asks the image service for.
 */
enum class ImageFormat(private val param: String) {
    WEBP("f_webp"),
    PNG("f_png"),
    ;

    fun toUrlParam(): String = param
}
