/*
 * Carries a gRPC status code, its detail text and optional metadata.
 */
package unnamed

public data class MomentoGrpcErrorDetails(
    public val statusCode: c3b,
    public val details: String,
    public val metadata: v87?
)
