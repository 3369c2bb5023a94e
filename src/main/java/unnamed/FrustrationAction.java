/*
 * Immutable value describing a frustration action: a count, a gesture type and the nanosecond end
 * time of the event; equals, hashCode and toString each use all three fields.
 */
package unnamed;

public final class FrustrationAction extends AdState2 {

    public final int frustrationCount;
    public final GestureType type;
    public final long eventEndTimestampInNanos;

    public FrustrationAction(final int frustrationCount, final GestureType type, final long eventEndTimestampInNanos) {
        super();
        // Rejects a null type with NullPointerException.
        type.getClass();
        this.frustrationCount = frustrationCount;
        this.type = type;
        this.eventEndTimestampInNanos = eventEndTimestampInNanos;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FrustrationAction)) {
            return false;
        }
        final FrustrationAction frustrationAction = (FrustrationAction) o;
        if (this.frustrationCount != frustrationAction.frustrationCount) {
            return false;
        }
        if (this.type != frustrationAction.type) {
            return false;
        }
        return this.eventEndTimestampInNanos == frustrationAction.eventEndTimestampInNanos;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination: for count 2 and a type hash h the result is
        // Long.hashCode(timestamp) + (h + 62) * 31.
        final int hashCode = Integer.hashCode(this.frustrationCount) * 31;
        final int hashCode2 = this.type.hashCode();
        return Long.hashCode(this.eventEndTimestampInNanos) + ((hashCode2 + hashCode) * 31);
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("Action(frustrationCount=");
        sb.append(this.frustrationCount);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", eventEndTimestampInNanos=");
        return HashUtils.appendLong(this.eventEndTimestampInNanos, ")", sb);
    }
}
