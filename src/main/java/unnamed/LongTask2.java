/*
 * Immutable holder of one long count, equal to and hashed by that count alone. Its string form
 * comes from DimensionSpacer.format, given the count and a LongTask(count= prefix.
 */
package unnamed;

public final class LongTask2 {
	public final long count;

	public LongTask2(long count) {
		this.count = count;
	}

	@Override
	public final boolean equals(Object obj) {
		return this == obj || ((obj instanceof LongTask2) && this.count == ((LongTask2) obj).count);
	}

	@Override
	public final int hashCode() {
		return Long.hashCode(this.count);
	}

	@Override
	public final String toString() {
		return DimensionSpacer.format(this.count, "LongTask(count=", ")");
	}
}
