/*
 * Holds a player, a flag byte and track indices, and hands the player to the callback once on
 * construction and again on prepare.
 */
package unnamed

public class ComposeMediaView(
    public val player: PlayerPosition,
    flags: Int,
    public val trackIndices: IntArray,
    public val callback: (PlayerPosition) -> Unit
) {
    /**
     * Only the low 8 bits of the passed flags are kept, e.g. 300 becomes 44.
     */
    public val flags: Byte = flags.toByte()

    init {
        callback.invoke(player)
    }

    public suspend fun prepare(): Nothing {
        callback.invoke(player)
        PlayerEvents.listen(player, flags, trackIndices.copyOf(), EventCallback(this, 28))
    }

    public companion object {
        init {
            ModuleRegistry.register("media3.ui.compose")
        }
    }
}
