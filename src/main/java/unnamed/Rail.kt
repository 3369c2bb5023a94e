package unnamed

import java.util.UUID
import kotlinx.collections.immutable.PersistentList
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

/**
 * A rail of a screen, a detail page or the search results: its [id], the [kind] of collection
 * it comes from, its [title] and what it shows ([content]). A rail that is not [isVisible] is
 * kept in the list but not shown.
 */
@Serializable
data class Rail(
    val id: String,
    val kind: ReferenceKind = ReferenceKind.Unknown,
    val title: String = "",
    @Polymorphic val content: RailContent,
    val isVisible: Boolean = true,
)

/**
 * The rail contents of the rail lists the app keeps on disk ([RailCache]), for the app's JSON
 * codec (`serializersModule`).
 */
val railContentModule = SerializersModule {
    polymorphic(RailContent::class) {
        subclass(HeaderContent::class)
        subclass(CollectionContent::class)
        subclass(Season::class)
        subclass(PlayableModel::class)
    }
}

/** A new rail id, for a rail that has none of its own (a page's timeline). */
fun newRailId(): String = UUID.randomUUID().toString()

/**
 * What a rail shows (`RailContent`): a page header, a carousel, a row of cards, a schedule, the
 * seasons of a show, a collection, a top result or search suggestions.
 */
sealed class RailContent {
    /** Whether the content has anything to show. */
    abstract fun hasItems(): Boolean
}

/** The rail content under its other name. */
typealias SeasonBase = RailContent

/** The header of a page: the product it presents. */
@Serializable
data class HeaderContent(val model: HeaderCardData) : RailContent() {
    override fun hasItems(): Boolean = true
}

/**
 * A featured carousel: the items of a collection, presented by the page's product; a page's
 * leading carousel also carries the page response ([data]) that declares the page's collections.
 */
data class CarouselContent(val model: PaginatedHeaderModel, val data: ScreenResponse? = null) : RailContent() {
    override fun hasItems(): Boolean = model.items.isNotEmpty()
}

/** The carousel rail under the name the screen data and the rail repository use. */
typealias ResultWrapper = CarouselContent

/** A row of cards in one layout. */
data class GenericContent(val model: GenericRailModel) : RailContent() {
    override fun hasItems(): Boolean = !model.items.isNullOrEmpty()
}

/** A row of cards under the name the screen data uses. */
typealias GenericRailWrapper = GenericContent

/** The items of a collection, as the collection gives them. */
@Serializable
data class CollectionContent(val model: CollectionModel) : RailContent() {
    override fun hasItems(): Boolean = !model.items.isNullOrEmpty()
}

/** Search suggestions, as a rail. */
data class SuggestionContent(val models: PersistentList<SuggestionModel>) : RailContent() {
    override fun hasItems(): Boolean = models.isNotEmpty()
}

/** A row of cards under the name the search rails use. */
typealias TalentContent = GenericContent

/** A schedule rail under its other names. */
typealias ScheduleContent = Schedule

/** A season rail under its other name. */
typealias SeasonContent = Season

/** The card layout of a rail under the name the rails view uses. */
typealias RailStyle = CardLayoutType
