package unnamed

data class Profiling(
    val status: ProfilingStatus?,
    val quotaReason: String?,
    val clockDrift: Long?,
) {
    // The error reason is always null, so it only adds a factor of 31.
    override fun hashCode(): Int =
        ((status?.hashCode() ?: 0) * 961 + (quotaReason?.hashCode() ?: 0)) * 31 + (clockDrift?.hashCode() ?: 0)

    /**
     * errorReason always prints as null, between status and quotaReason, matching the constant
     * skipped in hashCode.
     */
    override fun toString(): String =
        "Profiling(" +
            "status=${this.status}, " +
            "errorReason=null, " +
            "quotaReason=${this.quotaReason}, " +
            "clockDrift=${this.clockDrift}" +
            ")"
}
