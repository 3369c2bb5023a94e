/*
 * Holds device, OS and configuration info together with a mutable map of extra properties.
 * Equality, hash and text include the extra map as well as the three fixed fields.
 */
package unnamed

public class TelemetryData {
    public constructor(device: DeviceInfo3, os: OsInfo, configuration: ConfigurationInfo) {
        this.device = device
        this.os = os
        this.configuration = configuration
        // The map starts empty and can change after construction, and equals and hashCode include
        // it, so adding an entry changes the hash of an object that is already stored in a hashed
        // collection.
        this.additionalProperties = LinkedHashMap<String, Any?>()
    }
    
    public override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
        }
        
        when {
            other !is TelemetryData -> return false
        }
        
        val that: TelemetryData = other as TelemetryData
        when {
            device != that.device -> return false
        }
        
        when {
            os != that.os -> return false
        }
        
        when {
            configuration != that.configuration -> return false
        }
        
        when {
            // Two maps are equal when they hold the same entries, whatever order the entries were
            // inserted in.
            additionalProperties != that.additionalProperties -> return false
        }
        
        return true
    }
    
    public override fun hashCode(): Int {
        // The three fixed fields are non-null, so each one adds its own hashCode; the extra map
        // adds 0 while it is empty.
        var result: Int = device.hashCode() * 31
        result = (result + os.hashCode()) * 31
        result = (result + configuration.hashCode()) * 31
        result = result + additionalProperties.hashCode()
        return result
    }
    
    public override fun toString(): String {
        return "Telemetry(device=" + "" + device + ", os=" + "" + os + ", configuration=" + "" + configuration + ", additionalProperties=" + "" + additionalProperties + ')'
    }
    
    public val device: DeviceInfo3
    
    public val os: OsInfo
    
    public val configuration: ConfigurationInfo
    
    public val additionalProperties: MutableMap<String, Any?>
    
    public companion object {
        public val REQUIRED_KEYS: Array<String> = arrayOf("device", "os", "type", "configuration")
    }
}
