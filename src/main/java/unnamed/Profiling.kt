/*
 * Holds a profiling status with an optional error reason, quota reason and clock drift. Equality,
 * hash and text all use these four in declaration order.
 */
package unnamed

public class Profiling {
    /**
     * Only status must be given; the other three default to null.
     */
    public constructor(status: ProfilingStatus?, errorReason: ErrorReason2? = null, quotaReason: String? = null, clockDrift: Number? = null) {
        this.status = status
        this.errorReason = errorReason
        this.quotaReason = quotaReason
        this.clockDrift = clockDrift
    }
    
    public override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
        }
        
        when {
            other !is Profiling -> return false
        }
        
        when {
            status != other.status -> return false
        }
        
        when {
            errorReason != other.errorReason -> return false
        }
        
        when {
            quotaReason != other.quotaReason -> return false
        }
        
        when {
            // Number values are compared with equals, so an Int 5 and a Long 5 count as different
            // drifts.
            clockDrift != other.clockDrift -> return false
        }
        
        return true
    }
    
    public override fun hashCode(): Int {
        // Each null field adds 0, so a Profiling with every field null hashes to 0.
        var result: Int = status.hashCode() * 31
        result = (result + errorReason.hashCode()) * 31
        result = (result + quotaReason.hashCode()) * 31
        result = result + clockDrift.hashCode()
        return result
    }
    
    public override fun toString(): String {
        return "Profiling(status=" + "" + status + ", errorReason=" + "" + errorReason + ", quotaReason=" + "" + quotaReason + ", clockDrift=" + "" + clockDrift + ')'
    }
    
    public val status: ProfilingStatus?
    
    public val errorReason: ErrorReason2?
    
    public val quotaReason: String?
    
    public val clockDrift: Number?
}
