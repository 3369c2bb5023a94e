/*
 * Checks the functions that place local rails among a screen's rails. declaredCollectionIds reads
 * the order A, F, B from the header rail's response. reconcileFavoritesRailIntoScreen and
 * upsertRailInDeclaredCollectionOrder insert or refresh a rail at its id's place in that order,
 * building tiles by product id. buildLocalContinueWatchingRail turns bookmarks into tiles the same
 * way and returns null when none are left.
 */
package rbak.dtv.foundation.android.managers

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import unnamed.Bookmark
import unnamed.CardLayoutType
import unnamed.EmptyItemList
import unnamed.GenericRailModel
import unnamed.GenericRailWrapper
import unnamed.PaginatedHeaderModel
import unnamed.ProductCollectionModel
import unnamed.ProductModel
import unnamed.Rail
import unnamed.ResultWrapper
import unnamed.ScreenResponse
import unnamed.ScreenResponseScreen

/**
 * The local rails of a screen (favorites, continue watching) and where they go among the rails
 * the page response declares.
 */
class ScreenRailOrderTest {
    /**
     * This is the only rail carrying the declared order: it lists A, F and B, while the screen
     * holds rails only for A and B.
     */
    private val header = Rail(
        id = "header",
        content = ResultWrapper(
            data = ScreenResponse(ScreenResponseScreen(listOf("A", "F", "B").map { ProductCollectionModel(it) })),
            model = PaginatedHeaderModel(collectionId = "header", parent = ProductModel(id = "home")),
        ),
    )
    /**
     * Tiles are keyed by product id, and an id missing from this map yields no tile.
     */
    private val tiles = listOf("p1", "p2", "p3").associateWith { ProductModel(id = it) }

    private fun rail(id: String) = Rail(
        id = id,
        content = GenericRailWrapper(GenericRailModel(id = id, type = CardLayoutType.HORIZONTAL16BY9, items = EmptyItemList.EMPTY)),
    )

    /**
     * The helper assumes a GenericRailWrapper and its cast throws for any other content; null
     * items read as an empty list.
     */
    private fun Rail.itemIds() = (content as GenericRailWrapper).model.items.orEmpty().map { it.id }

    @Test
    fun favoritesRailGoesToItsDeclaredPlaceWithTheLocalFavorites() {
        val rails = listOf(header, rail("A"), rail("B"))
        val declared = declaredCollectionIds(rails)
        assertEquals(listOf("A", "F", "B"), declared)

        val placed = reconcileFavoritesRailIntoScreen(
            rails = rails,
            favoritesRail = createLocalFavoritesRail("F", "Favorites"),
            declaredCollectionIds = declared,
            localFavoriteIds = listOf("p2", "p1", "p2", "missing"),
            tileLookup = tiles,
        )
        // Before the next declared rail (B); duplicate and unknown ids give no tile.
        assertEquals(listOf("header", "A", "F", "B"), placed.map { it.id })
        // Order follows localFavoriteIds, and p2 keeps only its first place.
        assertEquals(listOf("p2", "p1"), placed[2].itemIds())

        // A favorite that was removed goes; under age restriction no new tile comes in.
        val updated = reconcileFavoritesRailIntoScreen(
            placed, placed[2], declared, listOf("p1", "p3"), tiles, isAgeRestricted = true,
        )
        assertEquals(listOf("header", "A", "F", "B"), updated.map { it.id })
        // p2 was removed and p3 is new but blocked by the age restriction, so only p1 stays.
        assertEquals(listOf("p1"), updated[2].itemIds())
    }

    @Test
    fun undeclaredRailIsNotAddedAndOnlyOneFavoritesRailStays() {
        val rails = listOf(header, rail("A"), createLocalFavoritesRail("old-favorites", ""))
        // X is not in the declared list, so the rails come back equal to the input.
        assertEquals(rails, upsertRailInDeclaredCollectionOrder(rails, rail("X"), listOf("A", "F")))

        val placed = upsertRailInDeclaredCollectionOrder(rails, createLocalFavoritesRail("F", ""), listOf("A", "F"))
        // No later declared rail: after the previous one (A); the other favorites rail is dropped.
        assertEquals(listOf("header", "A", "F"), placed.map { it.id })
    }

    @Test
    fun continueWatchingKeepsUnfinishedBookmarksWithATile() {
        // Only p3 has no percentComplete; 97 is kept and 98 is dropped, so the cut-off lies above
        // 97 and at or below 98.
        val bookmarks = listOf(
            Bookmark("p1", percentComplete = 97),
            Bookmark("p2", percentComplete = 98),
            Bookmark("p3"),
            Bookmark("no-tile", percentComplete = 10),
        )
        val rail = buildLocalContinueWatchingRail("cw", null, bookmarks, tiles)!!
        assertEquals(listOf("p1", "p3"), rail.itemIds())
        // Each tile keeps the bookmark it was built from.
        assertEquals(bookmarks[0], (rail.content as GenericRailWrapper).model.items!![0].bookmark)
        // Under age restriction no rail is built at all, even though tiles exist.
        assertNull(buildLocalContinueWatchingRail("cw", null, bookmarks, tiles, isAgeRestricted = true))
        // When every bookmark is filtered out, the result is null rather than an empty rail.
        assertNull(buildLocalContinueWatchingRail("cw", null, listOf(bookmarks[1]), tiles))
    }
}
