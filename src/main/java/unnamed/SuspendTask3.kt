/*
 * Runs one of two suspending actions chosen by tag. Tag 0 clears the stored band. Any other tag
 * wraps the mapped account-state flow with a tag-0 instance and collects the result.
 */
package unnamed

class SuspendTask3(
    val receiver: ContentRestrictionRepository,
    val tag: Byte
) : suspend (Any?) -> Unit {

    override suspend fun invoke(value: Any?) {
        when (tag.toInt()) {
            0 -> {
                receiver.storeBand(null)
            }
            else -> {
                val loginStates = MappedFlow((receiver.preferences as AccountManagerImpl).accountState, 2)
                val bandUpdates = OnEachFlow(loginStates, SuspendTask3(receiver, 0), 4)
                collectFlow(HandlerFlow(bandUpdates, FlowHandlerLambda(3, null, 4), 1))
            }
        }
    }
}
