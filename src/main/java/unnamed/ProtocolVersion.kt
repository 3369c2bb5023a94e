/*
 * Names a protocol and version, keeping the major number as a byte and the minor only as zero or
 * nonzero; equality, hashing and text all use these reduced values.
 */
package unnamed

class ProtocolVersion(
    val name: String,
    major: Int,
    minor: Int,
) {
    /**
     * Values outside the byte range wrap, so a major of 300 is stored as 44.
     */
    val major = major.toByte()
    /**
     * Any nonzero minor counts as one, so ("HTTP", 1, 2) equals HTTP_1_1 and prints as HTTP/1.1.
     */
    val minorIsOne = minor != 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProtocolVersion) return false
        return name == other.name && major == other.major && minorIsOne == other.minorIsOne
    }

    override fun hashCode(): Int {
        var result = name.hashCode() * 31
        result = (major.hashCode() + result) * 31
        return (if (minorIsOne) 1 else 0) + result
    }

    /**
     * Writes the minor back as 1 or 0, matching what equals compares.
     */
    override fun toString(): String =
        StringBuilder(name).apply { append('/'); append(major); append('.'); append(if (minorIsOne) 1 else 0) }.toString()

    companion object {
        val HTTP_3_0 = ProtocolVersion("HTTP", 3, 0)
        val HTTP_2_0 = ProtocolVersion("HTTP", 2, 0)
        val HTTP_1_1 = ProtocolVersion("HTTP", 1, 1)
        val HTTP_1_0 = ProtocolVersion("HTTP", 1, 0)
        val SPDY_3_0 = ProtocolVersion("SPDY", 3, 0)
        val QUIC_1_0 = ProtocolVersion("QUIC", 1, 0)
    }
}
