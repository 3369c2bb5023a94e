package unnamed

/**
 * A [base] device info whose device type follows the current window instead of the hardware: a
 * tablet app in a small window lays out as [DeviceType.MOBILE], a phone in a large one as
 * [DeviceType.TABLET]. Everything else is the base's.
 */
class LayoutDeviceInfo(
    val base: DeviceInfo,
    private val layoutType: DeviceType,
) : DeviceInfoProvider {
    override fun getDeviceType(): DeviceType = layoutType

    override fun isAmazon(): Boolean = base.isAmazon()

    override fun hasGooglePlayServices(): Boolean = base.hasGooglePlayServices()

    override fun isBrandedModel(): Boolean = base.isBrandedModel()

    override fun isHotelTelevision(): Boolean = base.isHotelTelevision()

    override fun hasHingeAngleSensor(): Boolean = base.hasHingeAngleSensor()

    override fun isOperatorTelevision(): Boolean = base.isOperatorTelevision()

    override fun hasAmazonTv(): Boolean = base.hasAmazonTv()

    override fun getAmazonDeviceFlag(): Boolean = base.getAmazonDeviceFlag()

    override fun isAmazonDevice(): Boolean = base.isAmazonDevice()

    override fun hasLargeWindow(): Boolean = base.hasLargeWindow()

    override fun equals(other: Any?): Boolean =
        other is LayoutDeviceInfo && other.base == base && other.layoutType == layoutType

    override fun hashCode(): Int = 31 * base.hashCode() + layoutType.hashCode()
}
