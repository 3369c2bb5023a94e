/*
 * Wraps a DdDevice, comparing by device. The hash uses only device.architecture, so equal devices
 * must share an architecture.
 */
package unnamed

class DeviceWrapper(
    val device: DdDevice
) {
    override fun equals(other: Any?): Boolean {
        return this === other || other is DeviceWrapper && device == other.device
    }

    override fun hashCode(): Int {
        return device.architecture.hashCode()
    }

    override fun toString(): String {
        return "Dd(device=$device)"
    }
}
