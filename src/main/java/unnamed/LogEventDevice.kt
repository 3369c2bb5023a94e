/*
 * Describes a device with value equality over type, name, model, brand, architecture, CPU count,
 * RAM and emulator flag. equals and hashCode use those same eight fields, so equal devices hash
 * alike.
 */
package unnamed

public class LogEventDevice(
    val type: DeviceType?,
    val name: String?,
    val model: String?,
    val brand: String?,
    val architecture: String?,
    val logicalCpuCount: Int, val totalRam: Number?, val emulator: Boolean?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LogEventDevice) return false

        if (type != other.type) return false
        if (name != other.name) return false
        if (model != other.model) return false
        if (brand != other.brand) return false
        if (architecture != other.architecture) return false
        if (null != null) return false
        if (null != null) return false
        if (null != null) return false
        if (null != null) return false
        if (null != null) return false
        if (null != null) return false
        if (logicalCpuCount != other.logicalCpuCount) return false
        // totalRam is a Number, so the boxed type's equals decides: an Int 4 and a Long 4 are not
        // equal.
        if (totalRam != other.totalRam) return false
        if (emulator != other.emulator) return false

        return true
    }

    /**
     * Folds each field with the 31 multiplier, and a null field adds 0.
     */
    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + (brand?.hashCode() ?: 0)
        result = 31 * result + (architecture?.hashCode() ?: 0)
        result = 31 * result + (null?.hashCode() ?: 0)
        result = 31 * result + (null?.hashCode() ?: 0)
        result = 31 * result + (null?.hashCode() ?: 0)
        result = 31 * result + (null?.hashCode() ?: 0)
        result = 31 * result + (null?.hashCode() ?: 0)
        result = 31 * result + (null?.hashCode() ?: 0)
        result = 31 * result + logicalCpuCount.hashCode()
        result = 31 * result + (totalRam?.hashCode() ?: 0)
        result = 31 * result + (emulator?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints locale, locales, timeZone, batteryLevel, powerSavingMode and brightnessLevel as fixed
     * null text, because the class holds no such fields.
     */
    override fun toString(): String {
        return "LogEventDevice(type=$type, name=$name, model=$model, brand=$brand, architecture=$architecture, locale=null, locales=null, timeZone=null, batteryLevel=null, powerSavingMode=null, brightnessLevel=null, logicalCpuCount=$logicalCpuCount, totalRam=$totalRam$emulator)"
    }
}
