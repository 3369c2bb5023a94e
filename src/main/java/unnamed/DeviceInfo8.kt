/*
 * Holds a snapshot of device details (hardware, locale, power and memory readings), where any
 * field may be null. Equality and hashing cover all fourteen fields, so two snapshots match only
 * when every field matches.
 */
package unnamed

class DeviceInfo8(
    val type: DeviceType?,
    val name: String?,
    val model: String?,
    val brand: String?,
    val architecture: String?,
    val locale: String?,
    val locales: List<String>?,
    val timeZone: String?,
    val batteryLevel: Number?,
    val powerSavingMode: Boolean?,
    val brightnessLevel: Number?,
    val logicalCpuCount: Number?,
    val totalRam: Number?,
    val isLowRam: Boolean?,
) {
    /**
     * Compares fields with ==, which calls equals, so Number fields match only when their boxed
     * types also match: an Int 1 and a Long 1 are not equal. locales is compared element by
     * element in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceInfo8) return false

        return this.type == other.type &&
            this.name == other.name &&
            this.model == other.model &&
            this.brand == other.brand &&
            this.architecture == other.architecture &&
            this.locale == other.locale &&
            this.locales == other.locales &&
            this.timeZone == other.timeZone &&
            this.batteryLevel == other.batteryLevel &&
            this.powerSavingMode == other.powerSavingMode &&
            this.brightnessLevel == other.brightnessLevel &&
            this.logicalCpuCount == other.logicalCpuCount &&
            this.totalRam == other.totalRam &&
            this.isLowRam == other.isLowRam
    }

    override fun hashCode(): Int {
        // Folds each field into the result by multiplying by 31 and adding the field's hash, with
        // 0 for null. It uses the same fields as equals, so equal snapshots always get equal
        // hashes.
        var result = this.type?.hashCode() ?: 0
        result = 31 * result + (this.name?.hashCode() ?: 0)
        result = 31 * result + (this.model?.hashCode() ?: 0)
        result = 31 * result + (this.brand?.hashCode() ?: 0)
        result = 31 * result + (this.architecture?.hashCode() ?: 0)
        result = 31 * result + (this.locale?.hashCode() ?: 0)
        result = 31 * result + (this.locales?.hashCode() ?: 0)
        result = 31 * result + (this.timeZone?.hashCode() ?: 0)
        result = 31 * result + (this.batteryLevel?.hashCode() ?: 0)
        result = 31 * result + (this.powerSavingMode?.hashCode() ?: 0)
        result = 31 * result + (this.brightnessLevel?.hashCode() ?: 0)
        result = 31 * result + (this.logicalCpuCount?.hashCode() ?: 0)
        result = 31 * result + (this.totalRam?.hashCode() ?: 0)
        result = 31 * result + (this.isLowRam?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Builds the text by plain concatenation, so a null field prints as "null". The label
        // reads "Device" rather than the class name.
        return "Device(type=" + this.type + ", name=" + this.name + ", model=" + this.model + ", brand=" + this.brand + ", architecture=" + this.architecture + ", locale=" + this.locale + ", locales=" + this.locales + ", timeZone=" + this.timeZone + ", batteryLevel=" + this.batteryLevel + ", powerSavingMode=" + this.powerSavingMode + ", brightnessLevel=" + this.brightnessLevel + ", logicalCpuCount=" + this.logicalCpuCount + ", totalRam=" + this.totalRam + ", isLowRam=" + this.isLowRam + ")"
    }
}
