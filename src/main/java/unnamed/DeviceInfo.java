package unnamed;

/**
 * What the app knows about the device it runs on: its {@link DeviceType} and the platform facts
 * (Amazon, Google Play services, partner, hotel and operator models) that features, ads and
 * analytics branch on. Composables read it from {@code LocalDeviceType}; the singleton graph holds
 * the {@link DeviceInfoProvider}.
 */
public interface DeviceInfo {
    DeviceType getDeviceType();

    /** False while the device type is not known yet. */
    default boolean hasDeviceType() {
        return getDeviceType() != null;
    }

    boolean isAmazon();

    boolean hasGooglePlayServices();

    boolean isBrandedModel();

    boolean isHotelTelevision();

    boolean hasHingeAngleSensor();

    boolean isOperatorTelevision();

    boolean hasAmazonTv();

    boolean getAmazonDeviceFlag();

    default DeviceType deviceType() {
        return getDeviceType();
    }

    default DeviceType getType() {
        return getDeviceType();
    }

    default boolean isAmazonDevice() {
        return getAmazonDeviceFlag();
    }

    default boolean isAmazonTv() {
        return hasAmazonTv();
    }

    default boolean isAmazonTV() {
        return hasAmazonTv();
    }

    default boolean isHiltonTv() {
        return isHotelTelevision();
    }

    default boolean isMagenta() {
        return isOperatorTelevision();
    }

    default boolean isPartnerDevice() {
        return isBrandedModel();
    }

    default boolean isRbtvPartner() {
        return isBrandedModel();
    }

    /**
     * Firebase Cloud Messaging needs Google Play services.
     */
    default boolean isFirebaseMessagingUnsupported() {
        return !hasGooglePlayServices();
    }

    /**
     * Only a device that reports a large screen can have a window whose size decides between the
     * tablet and the mobile layout.
     */
    default boolean hasLargeWindow() {
        return getDeviceType() == DeviceType.TABLET;
    }

    /**
     * Whether the player draws into a TextureView rather than a SurfaceView. Phones and tablets
     * move, scale and zoom the video inside the layout, which a TextureView follows; a TV shows it
     * full screen on a SurfaceView.
     */
    default boolean isTextureSurface() {
        return getDeviceType() != DeviceType.TV;
    }
}
