package unnamed

/**
 * Which part of an image is kept when it is cropped.
 */
enum class CropGravity(private val param: String) {
    CENTER("g_center"),
    SOUTH("g_south"),
    ;

    fun toUrlParam(): String = param
}
