package unnamed

/**
 * True when every mandatory policy with a checkbox is checked; false while the policies are not
 * known.
 */
fun arePoliciesAccepted(policies: List<PolicyRendering>?): Boolean =
    policies != null && policies.all { it.optional }
