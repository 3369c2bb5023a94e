/*
 * Holds the trace id, span id, flags, trace state and attributes of a linked span in final fields,
 * with a readable toString.
 */
package unnamed;

/**
 * Represents a link to another span.
 */
public final class SpanLink {

  public final TraceIdentifier traceId;

  public final long spanId;

  public final byte traceFlags;

  public final String traceState;

  public final SpanLinkAttributes attributes;

  public SpanLink(
      final TraceIdentifier traceId,
      final long spanId,
      final byte traceFlags,
      final String traceState,
      final SpanLinkAttributes attributes) {
    this.traceId = traceId;
    this.spanId = spanId;
    this.traceFlags = traceFlags;
    this.traceState = traceState;
    this.attributes = attributes;
  }

  @Override
  public final String toString() {
    // The int cast prints the flags as a signed number, so a byte of 0x81 shows as -127, and
    // traceState is wrapped in single quotes, so null prints as 'null'.
    return "SpanLink{"
        + "traceId="
        + this.traceId
        + ", spanId="
        + this.spanId
        + ", traceFlags="
        + (int) this.traceFlags
        + ", traceState='"
        + this.traceState
        + "'"
        + ", attributes="
        + this.attributes
        + "}";
  }
}
