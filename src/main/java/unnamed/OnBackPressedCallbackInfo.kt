/*
 * Records a back-press callback together with the lifecycle owner it may be tied to. Equality
 * needs both the callback and the owner to match. A null owner contributes 0 to the hash, so
 * registrations without an owner still hash consistently.
 */
package unnamed

class OnBackPressedCallbackInfo(
    val owner: LifecycleOwner?,
    val callback: OnBackPressedCallback
) : OnBackPressedRegistration() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnBackPressedCallbackInfo) return false
        if (this.callback != other.callback) return false
        if (this.owner != other.owner) return false
        return true
    }

    override fun hashCode(): Int {
        var result = callback.hashCode()
        result = 31 * result + (owner?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OnBackPressedCallbackInfo(callback=$callback, owner=$owner)"
    }
}
