package unnamed

/** A device of the given type, as the tests lay screens out for it. */
fun testDevice(type: DeviceType): DeviceInfo = object : DeviceInfo {
    override fun getDeviceType() = type
    override fun isAmazon() = false
    override fun hasGooglePlayServices() = true
    override fun isBrandedModel() = false
    override fun isHotelTelevision() = false
    override fun hasHingeAngleSensor() = false
    override fun isOperatorTelevision() = false
    override fun hasAmazonTv() = false
    override fun getAmazonDeviceFlag() = false
}
