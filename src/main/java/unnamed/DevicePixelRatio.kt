package unnamed

/**
 * The screen density bucket an image is requested for, so the service returns enough pixels.
 */
enum class DevicePixelRatio(private val param: String) {
    ONE("dpr_1.0"),
    TWO("dpr_2.0"),
    THREE("dpr_3.0"),
    ;

    fun toUrlParam(): String = param
}
