package rbak.dtv.foundation.android.extensions

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import rbak.dtv.foundation.android.models.enums.BadgeDisplayType
import unnamed.BadgeKind
import unnamed.ProductModel

/**
 * The badges a product's API answer carries, as a card shows them (primary bottom-left, secondary
 * top-left) and as its status line reads them.
 */
class ProductBadgeTest {
    private val json = Json { ignoreUnknownKeys = true }

    private fun product(badges: String): ProductModel =
        json.decodeFromString(ProductModel.serializer(), """{"id":"p1","title":"Stage 1","badges":$badges}""")

    private val apiBadges = """[
        {"type":"maturity_rating","value":"12","display":"text"},
        {"type":"new_episode","value":"New","display":"text"},
        {"type":"live","value":"Live","display":"text"},
        {"type":"geo_restricted","value":"Not in your region","display":"text"}
    ]"""

    @Test
    fun cardSlotsFollowTheBadgeKinds() {
        val annotations = product(apiBadges).badges.toBadgeAnnotations()

        val primary = annotations.cardPrimaryBadge()!!
        assertEquals(BadgeKind.LIVE, primary.type)
        assertEquals("Live", primary.value)
        assertEquals(BadgeDisplayType.TEXT, primary.displayType)
        // The first secondary kind in list order wins.
        assertEquals(BadgeKind.NEW_EPISODE, annotations.cardSecondaryBadge()!!.type)

        // A formatted duration replaces the primary badge.
        val duration = annotations.cardPrimaryBadge("1h 05m")!!
        assertEquals(BadgeKind.DURATION, duration.type)
        assertEquals("1h 05m", duration.value)

        // Kinds with no card slot (maturity rating, unknown types) are never picked.
        val other = product("""[{"type":"maturity_rating","value":"12"},{"type":"sponsor","value":"X"}]""")
            .badges.toBadgeAnnotations()
        assertNull(other.cardPrimaryBadge())
        assertNull(other.cardSecondaryBadge())
    }

    @Test
    fun statusSkipsLiveAndMaturityBadges() {
        val live = product(apiBadges)
        // The status badge is the first one that is neither live nor a maturity rating.
        assertEquals("New", live.statusBadge?.value)
        assertEquals("Live", live.liveBadge?.value)
        // Without a start time there is no date, so the status is the badge text alone.
        assertEquals("New", live.status())

        val canceled = product("""[{"type":"canceled","value":"Canceled"}]""")
        assertEquals(true, canceled.isEventCanceled)
        assertNull(product("[]").status())
    }
}
