package unnamed

/** The Battery data holder. */
public data class BatteryInfo(public val batteryLevel: Float?, public val lowPowerMode: Boolean?) : ei5
