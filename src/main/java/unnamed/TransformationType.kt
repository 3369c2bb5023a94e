package unnamed

/**
 * How the image service fits an image into the requested size: crop to fill it, scale to fit in
 * it, or trim the image's plain borders.
 */
enum class TransformationType(private val param: String) {
    FILL("c_fill"),
    FIT("c_fit"),
    TRIM("e_trim"),
    ;

    fun toUrlParam(): String = param
}
