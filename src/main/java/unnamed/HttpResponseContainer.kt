package unnamed

/**
 * HTTP Response container.
 *
 * @param expectedType expected HTTP response type.
 * @param response response value.
 */
data class HttpResponseContainer(
    val expectedType: ExpectedTypeInfo,
    val response: Any
)
