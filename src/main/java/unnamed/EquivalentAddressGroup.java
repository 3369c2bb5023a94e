/*
 * Immutable group of socket addresses plus attributes, compared by value. The constructor copies
 * and freezes the list and precomputes its hash, which hashCode then returns without recomputing.
 */
package unnamed;

import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EquivalentAddressGroup {
	public static final AttributeKey AUTHORITY_OVERRIDE_KEY = new AttributeKey("io.grpc.EquivalentAddressGroup.ATTR_AUTHORITY_OVERRIDE");
	public final List addresses;
	public final AttributeSet attributes;
	public final int cachedHashCode;

	public EquivalentAddressGroup(SocketAddress socketAddress) {
		this(Collections.singletonList(socketAddress), AttributeSet.DEFAULT);
	}

	/**
	 * Rejects an empty list before checking attrs. It then copies the list, so later changes to
	 * the caller's list do not reach this group.
	 */
	public EquivalentAddressGroup(List list, AttributeSet attrs) {
		Preconditions2.checkArgument(!list.isEmpty(), "addrs is empty");
		this.addresses = Collections.unmodifiableList(new ArrayList(list));
		Preconditions2.checkNotNull(attrs, "attrs");
		this.attributes = attrs;
		// The hash covers only the addresses. Groups that differ only in attributes share a hash
		// but stay unequal, which still keeps hashCode consistent with equals.
		this.cachedHashCode = this.addresses.hashCode();
	}

	@Override // java.lang.Object
	public final boolean equals(Object obj) {
		if (!(obj instanceof EquivalentAddressGroup)) {
			return false;
		}
		EquivalentAddressGroup equivalentAddressGroup = (EquivalentAddressGroup) obj;
		List list = equivalentAddressGroup.addresses;
		List list2 = this.addresses;
		if (list2.size() != list.size()) {
			return false;
		}
		// Order matters: the same addresses in a different order make two groups unequal.
		for (int i = 0; i < list2.size(); i++) {
			if (!((SocketAddress) list2.get(i)).equals(list.get(i))) {
				return false;
			}
		}
		return this.attributes.equals(equivalentAddressGroup.attributes);
	}

	@Override // java.lang.Object
	public final int hashCode() {
		return this.cachedHashCode;
	}

	@Override // java.lang.Object
	public final String toString() {
		return "[" + this.addresses + "/" + this.attributes + "]";
	}
}
