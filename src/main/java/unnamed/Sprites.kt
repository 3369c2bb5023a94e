package unnamed

/**
 * The annotation names SpriteMapSerializer as the converter for this class.
 */
@wfa(with = SpriteMapSerializer::class)
data class Sprites(
    val variants: ArrayList<SpriteVariant>
)
