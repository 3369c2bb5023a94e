package unnamed

internal class DispatchCoroutine(
    private val owner: SourceOwner,
    private val mode: Byte
) {

    // Modes 0 and 1 wait on the owner's `c`, any other mode on `d`.
    suspend operator fun invoke() {
        // Any mode byte other than 0 or 1 reaches d, not only 2.
        when (mode) {
            0.toByte() -> owner.c.h()
            1.toByte() -> owner.c.h()
            else -> owner.d()
        }
    }
}
