/*
 * Base for members that join a MemberGroup. The group's shared state tracks which member is
 * current, a pending action, and attached and detached lists. A member reports its enabled and
 * forced flags only while its group is active. release and setEnabled both end by flushing the
 * group state so it can re-evaluate.
 */
package unnamed

abstract class GroupMember(
    var host: OnBackPressedRegistration,
    enabled: Boolean,
    flags: Int
) {
    var group: MemberGroup? = null

    private var enabled: Boolean = enabled
    private var forced: Boolean = false
    var items: List<GroupItem> = emptyList()
    var pendingItems: List<GroupItem> = items
    var state: GroupMemberState = IdleState

    abstract fun onDetach()

    abstract fun onAttach()

    abstract fun onRemove(item: GroupItem)

    abstract fun onAdd(item: GroupItem)

    /**
     * Detached from a group, the member's own flag is returned; inside an inactive group, false is
     * returned whatever the flag.
     */
    fun isEnabled(): Boolean = group?.let { owner ->
        if (owner.isActive()) enabled else false
    } ?: enabled

    fun isForced(): Boolean = group?.let { owner ->
        if (owner.isActive()) forced else false
    } ?: forced

    open fun onChanged() = Unit

    fun release() {
        val owner = group ?: return
        // A member that is not in the owner's registry leaves the state untouched and keeps its
        // group link.
        if (!owner.registry.remove(this)) return

        val groupState = owner.state
        if (this == groupState.current) {
            // A pending action of 1 ends in onChanged and -1 re-runs onAttach; both reset state
            // first, and any other value does nothing.
            when (groupState.pendingAction) {
                1 -> {
                    state = IdleState
                    onChanged()
                }
                -1 -> {
                    state = IdleState
                    onAttach()
                }
                else -> Unit
            }
            // Clears the current slot so no later flush treats the removed member as active.
            groupState.run {
                current = null
                pendingAction = 0
                pendingState = null
            }
        }

        groupState.attached.remove(this)
        groupState.detached.remove(this)
        // The group link is cleared before flushing, so callbacks run by the flush already see
        // this member as detached.
        group = null
        groupState.flush()
    }

    fun setEnabled(value: Boolean) {
        // Setting the same value returns early and causes no flush.
        if (enabled == value) return
        enabled = value
        group?.state?.flush()
    }
}
