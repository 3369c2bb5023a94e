/*
 * Wraps an HTTP method name as a value type with predefined constants. Equality comes from the
 * data class, so RequestMethod("GET") equals GET.
 */
package unnamed

public data class RequestMethod(public val value: String) {
  override fun toString(): String = value

  public companion object {
    public val GET: RequestMethod = RequestMethod("GET")

    public val POST: RequestMethod = RequestMethod("POST")

    public val PUT: RequestMethod = RequestMethod("PUT")

    public val PATCH: RequestMethod = RequestMethod("PATCH")

    public val DELETE: RequestMethod = RequestMethod("DELETE")

    public val HEAD: RequestMethod = RequestMethod("HEAD")

    public val OPTIONS: RequestMethod = RequestMethod("OPTIONS")

    public val TRACE: RequestMethod = RequestMethod("TRACE")

    /**
     * Lists GET through OPTIONS, in declaration order.
     */
    public val values: List<RequestMethod> = listOf(
      GET,
      POST,
      PUT,
      PATCH,
      DELETE,
      HEAD,
      OPTIONS,
    )
  }
}
