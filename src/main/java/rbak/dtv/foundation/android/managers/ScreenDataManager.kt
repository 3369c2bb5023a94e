package rbak.dtv.foundation.android.managers

import unnamed.Bookmark
import unnamed.CardLayoutType
import unnamed.EmptyItemList
import unnamed.GenericRailModel
import unnamed.GenericRailWrapper
import unnamed.ProductCollectionModel
import unnamed.ProductModel
import unnamed.Rail
import unnamed.RailType
import unnamed.ReferenceKind
import unnamed.ResultWrapper
import unnamed.SuccessWrapper
import unnamed.toItems

private const val DATASTORE_NAME = "screenDataDb"
private const val SERVER_COMPLETE_PERCENTAGE = 97

private const val NO_ACCOUNT_EPOCH = -1L
private const val MAX_FAVORITE_PRODUCT_LOOKUPS = 4
private const val FAVORITE_RESUME_REFRESH_TIMEOUT_MS = 5_000L
private const val FAVORITE_FENCE_RETRY_WARNING_THRESHOLD = 8

/**
 * Builds a local Continue Watching rail from bookmarks that are not yet complete, using the
 * matching product tiles. Returns null when age restricted or when no bookmark has a tile.
 */
fun buildLocalContinueWatchingRail(
    id: String,
    title: String?,
    bookmarks: List<Bookmark>,
    tileLookup: Map<String, ProductModel>,
    isAgeRestricted: Boolean = false
): Rail? {
    if (isAgeRestricted) return null

    // A missing percentage counts as 0. With the threshold of 97, a bookmark at 97 is kept and one
    // at 98 is treated as finished.
    val items = bookmarks
        .filter { (it.percentComplete ?: 0) <= SERVER_COMPLETE_PERCENTAGE }
        .mapNotNull { bookmark -> tileLookup[bookmark.id]?.copy(bookmark = bookmark) }
    if (items.isEmpty()) return null

    return Rail(
        id = id,
        kind = ReferenceKind.Reference,
        title = title ?: "",
        content = GenericRailWrapper(
            GenericRailModel(
                id = id,
                type = CardLayoutType.CONTINUE_WATCHING,
                items = items.toItems()
            )
        )
    )
}

internal fun Rail.isContinueWatchingRail(configuredId: String? = null): Boolean =
    id == configuredId ||
        (content as? GenericRailWrapper)?.model?.type == CardLayoutType.CONTINUE_WATCHING

/**
 * Creates an empty local Favorites rail.
 */
fun createLocalFavoritesRail(id: String, title: String): Rail =
    Rail(
        id = id,
        kind = ReferenceKind.Reference,
        title = title,
        content = GenericRailWrapper(
            GenericRailModel(id = id, type = CardLayoutType.FAVORITE, items = EmptyItemList.EMPTY)
        )
    )

fun reconcileFavoritesRailIntoScreen(
    rails: List<Rail>,
    favoritesRail: Rail,
    declaredCollectionIds: List<String>,
    localFavoriteIds: List<String>,
    tileLookup: Map<String, ProductModel> = emptyMap(),
    referenceCollectionTypes: Map<String, RailType> = emptyMap(),
    isAgeRestricted: Boolean = false
): List<Rail> {
    // Reconciling first means the rail placed on screen already holds only current favorites.
    val reconciledFavorites = reconcileFavoritesRailWithLocal(
        rail = favoritesRail,
        localFavoriteIds = localFavoriteIds,
        tileLookup = tileLookup,
        isAgeRestricted = isAgeRestricted
    )
    return upsertRailInDeclaredCollectionOrder(
        rails = rails,
        rail = reconciledFavorites,
        declaredCollectionIds = declaredCollectionIds,
        referenceCollectionTypes = referenceCollectionTypes
    )
}

/**
 * Index of the first rail that has the declared id or, for a local reference collection type,
 * the first rail of that kind.
 */
private fun List<Rail>.indexOfDeclaredRail(
    declaredId: String,
    referenceCollectionTypes: Map<String, RailType>
): Int = indexOfFirst { rail ->
    rail.id == declaredId || when (referenceCollectionTypes[declaredId]) {
        // Local reference collections can carry an id other than the declared one, so they are
        // matched by rail kind instead.
        RailType.FAVORITES -> rail.isFavoritesRail()
        RailType.CONTINUE_WATCHING -> rail.isContinueWatchingRail()
        else -> false
    }
}

internal fun Rail.isFavoritesRail(): Boolean =
    (content as? GenericRailWrapper)?.model?.type == CardLayoutType.FAVORITE

/**
 * Keeps the rail's tiles that are still local favorites and, unless age restricted, appends tiles
 * for local favorites that the rail does not contain yet.
 */
fun reconcileFavoritesRailWithLocal(
    rail: Rail,
    localFavoriteIds: List<String>,
    tileLookup: Map<String, ProductModel> = emptyMap(),
    isAgeRestricted: Boolean = false
): Rail {
    // Rails without generic content cannot be reconciled and are returned untouched.
    val content = rail.content as? GenericRailWrapper ?: return rail
    val model = content.model
    val items = model.items.orEmpty()

    val favoriteIdSet = localFavoriteIds.toHashSet()
    val itemIds = items.mapTo(HashSet()) { it.id }

    // Existing tiles keep their current rail order; new tiles follow in local favorite order.
    val filteredExisting = items.filter { it.id in favoriteIdSet }
    val missingIds = localFavoriteIds.filterNot(itemIds::contains)
    // Under age restriction, existing tiles that are still favorites stay, but no new ones are
    // added. Ids without a tile are skipped.
    val newlyAddedItems = if (isAgeRestricted) emptyList() else missingIds.mapNotNull(tileLookup::get)

    // Duplicate ids collapse to their first occurrence, so a repeated local favorite yields one
    // tile.
    val mergedItems = (filteredExisting + newlyAddedItems).distinctBy { it.id }
    val updatedModel = model.copy(items = mergedItems.toItems())
    return rail.copy(content = GenericRailWrapper(updatedModel))
}

/**
 * Replaces the rail with the same id, or inserts it before the next declared rail, after the
 * previous declared rail, or else after the leading screen-response rails.
 */
fun upsertRailInDeclaredCollectionOrder(
    rails: List<Rail>,
    rail: Rail,
    declaredCollectionIds: List<String>,
    referenceCollectionTypes: Map<String, RailType> = emptyMap()
): List<Rail> {
    val railId = rail.id
    val existingIndex = rails.indexOfFirst { it.id == railId }
    if (existingIndex >= 0) {
        // Replacing by id also drops every other favorites-typed rail when the new rail is a
        // favorites rail, so the screen ends up with exactly one.
        return rails.mapIndexedNotNull { index, currentRail ->
            when {
                index == existingIndex -> rail
                rail.isFavoritesRail() && currentRail.isFavoritesRail() -> null
                else -> currentRail
            }
        }
    }

    val targetIndex = declaredCollectionIds.indexOf(railId)
    // A rail that is neither on screen nor declared is not added; the list is returned as is.
    if (targetIndex < 0) return rails

    // Any favorites rail under a different id is removed before inserting, keeping a single
    // favorites rail on the screen.
    val candidateRails = if (rail.isFavoritesRail()) {
        rails.filterNot(Rail::isFavoritesRail)
    } else {
        rails
    }

    // The first rail that is not a screen-response wrapper; if every rail is one, the slot is the
    // end of the list.
    val firstRenderedSlotIndex = candidateRails.indexOfFirst { railModel ->
        if (railModel.content is SuccessWrapper || railModel.content is ResultWrapper) {
            false
        } else {
            true
        }
    }.takeIf { it >= 0 } ?: candidateRails.size

    val nextDeclaredRenderedIndex = declaredCollectionIds.drop(targetIndex + 1).firstNotNullOfOrNull { declaredId ->
        candidateRails.indexOfDeclaredRail(
            declaredId = declaredId,
            referenceCollectionTypes = referenceCollectionTypes
        ).takeIf { it >= 0 }
    }

    val previousDeclaredRenderedIndex = declaredCollectionIds.take(targetIndex).asReversed().firstNotNullOfOrNull { declaredId ->
        candidateRails.indexOfDeclaredRail(
            declaredId = declaredId,
            referenceCollectionTypes = referenceCollectionTypes
        ).takeIf { it >= 0 }
    }

    val headerOffset = firstRenderedSlotIndex

    // The nearest later declared rail wins, then the nearest earlier one. Example: declared [A, F,
    // B], rails [header, A, B] gives F at index 2, just before B.
    val insertIndex = when {
        nextDeclaredRenderedIndex != null -> nextDeclaredRenderedIndex
        previousDeclaredRenderedIndex != null -> previousDeclaredRenderedIndex + 1
        else -> headerOffset
    }

    return candidateRails.toMutableList().apply {
        add(insertIndex, rail)
    }
}

internal fun Rail.withCanonicalFavoritesId(id: String): Rail {
    val wrapper = content as? GenericRailWrapper ?: return this
    if (wrapper.model.type != CardLayoutType.FAVORITE) return this
    // The rail id and the model id are both set so they stay equal.
    return copy(
        id = id,
        content = GenericRailWrapper(wrapper.model.copy(id = id))
    )
}

internal fun Rail.withCanonicalContinueWatchingId(id: String): Rail {
    val wrapper = content as? GenericRailWrapper ?: return this
    if (wrapper.model.type != CardLayoutType.CONTINUE_WATCHING) return this
    return copy(
        id = id,
        content = GenericRailWrapper(wrapper.model.copy(id = id))
    )
}

fun declaredCollectionIds(rails: List<Rail>): List<String> =
    declaredCollections(rails).map(ProductCollectionModel::id)

/**
 * The first non-empty collection list declared by a screen-response rail.
 */
fun declaredCollections(rails: List<Rail>): List<ProductCollectionModel> {
    // The lazy sequence stops at the first rail with a non-empty collection list.
    return rails.asSequence()
        .mapNotNull { rail ->
            when (val payload = rail.content) {
                is SuccessWrapper -> payload.data.screen.collections
                is ResultWrapper -> payload.data.screen.collections
                else -> null
            }
        }
        .firstOrNull { it.isNotEmpty() }
        ?: emptyList()
}
