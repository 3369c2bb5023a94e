/*
 * Suspend callable whose variant picks the work: 0 calls firstMatching on
 * AccountAuthenticationStates for the current client id, and any other value runs owner.refresh().
 */
package unnamed

class ResumableSuspendLambda(val owner: AuthProvider, val variant: Byte) {
    suspend operator fun invoke(): Any? {
        when (this.variant.toInt()) {
            0 -> {
                val currentClientId = this.owner.clientIdStore.clientId
                return AccountAuthenticationStates.firstMatching(currentClientId, FlowPredicateLambda(2, null, 3))
            }
            else -> {
                return owner.refresh()
            }
        }
    }
}
