/*
 * Registers an in-memory SQLite ContentProvider under the "android.media.tv" authority, so that
 * ContentRecommendationManager's channel and preview-program writes land in plain tables.
 * programs() reads the program rows back in _id order. The test adds a default channel, then adds
 * the same channel with a changed program list. Finally it removes channels missing from a given
 * list and checks the rows after each step.
 */
package rbak.dtv.foundation.android.recommendation

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rbak.dtv.foundation.android.recommendation.models.ContentRecommendationChannel
import rbak.dtv.foundation.android.recommendation.models.ContentRecommendationProgram

/**
 * The home-screen channels as the recommendation worker writes them to the TV provider: a channel with its programs,
 * then the same channel again with a changed list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContentRecommendationManagerTest {
    /** The TV provider's channel and preview-program tables, in memory. */
    class TvProvider : ContentProvider() {
        /**
         * create(null) opens an in-memory database, so every provider instance starts empty and
         * keeps nothing.
         */
        private val db = SQLiteDatabase.create(null).apply {
            execSQL("CREATE TABLE channel (_id INTEGER PRIMARY KEY, type TEXT, display_name TEXT, app_link_intent_uri TEXT, internal_provider_id TEXT)")
            execSQL("CREATE TABLE preview_program (_id INTEGER PRIMARY KEY, channel_id INTEGER, type INTEGER, title TEXT, " +
                "short_description TEXT, poster_art_uri TEXT, poster_art_aspect_ratio INTEGER, intent_uri TEXT, preview_video_uri TEXT, " +
                "internal_provider_id TEXT, weight INTEGER, last_playback_position_millis INTEGER, duration_millis INTEGER)")
        }

        private fun table(uri: Uri) = uri.pathSegments[0]

        /**
         * A second segment makes the call target one row, e.g. channel/7 gives "_id = 7"; without
         * one the filter is null and every row matches. Callers' selection and arguments are
         * ignored throughout.
         */
        private fun where(uri: Uri) = if (uri.pathSegments.size > 1) "_id = ${ContentUris.parseId(uri)}" else null

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        /**
         * The sort is always by _id, so rows come back in insertion order whatever order the
         * caller asks for.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            db.query(table(uri), projection, where(uri), null, null, null, "_id")
        /**
         * Returns the table URI with the new row id appended; that id is what the manager gets
         * back for later updates and deletes.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert(table(uri), null, values))
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) =
            db.update(table(uri), values, where(uri), null)
        /**
         * A URI without an id deletes every row of the table.
         */
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = db.delete(table(uri), where(uri), null)
    }

    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private lateinit var provider: TvProvider

    @Before
    fun setUp() {
        // Attaches the provider to the "android.media.tv" authority, so the application context's
        // resolver reaches these tables.
        provider = Robolectric.setupContentProvider(TvProvider::class.java, "android.media.tv")
    }

    /**
     * The title defaults to the id; the poster and deep-link URIs are derived from the id.
     */
    private fun program(id: String, title: String = id) = ContentRecommendationProgram(
        id = id, title = title, description = null, posterArtUri = "https://img.example/$id.png",
        deepLinkUri = "rallytv://product/$id", type = ContentRecommendationProgram.ProgramType.CLIP,
    )

    /** internal_provider_id to weight (and title), in row order. */
    private fun programs(): List<Triple<String, Int, String>> =
        provider.query(Uri.parse("content://android.media.tv/preview_program"), null, null, null, null).use {
            // Reads until moveToNext returns false; use closes the cursor afterwards.
            buildList {
                while (it.moveToNext()) add(Triple(it.getString(it.getColumnIndexOrThrow("internal_provider_id")),
                    it.getInt(it.getColumnIndexOrThrow("weight")), it.getString(it.getColumnIndexOrThrow("title"))))
            }
        }

    @Test
    fun aChannelIsWrittenOnceAndLaterListsOnlyChangeItsPrograms() = runBlocking {
        val manager = ContentRecommendationManager(context)
        val channel = ContentRecommendationChannel(label = "Films", id = "films", deepLinkUri = "rallytv://collection/films", programs = emptyList())

        // The !! fails the test if no channel id comes back. Both first programs are expected at
        // weight 1.
        val channelId = manager.addDefaultChannel(channel, listOf(program("a"), program("b")))!!
        assertEquals(listOf(Triple("a", 1, "a"), Triple("b", 1, "b")), programs())

        // The same channel again: "a" is gone, "b" changed its title, "c" and "d" are new and rank above the rest.
        assertEquals(channelId, manager.addChannel(channel, listOf(program("c"), program("b", "B"), program("d"))))
        // "b" keeps its earlier row, so it is listed first, with the new title and weight 1. "c"
        // and "d" are new rows weighted 3 and 2, so the program given first in the list gets the
        // higher weight; "a"'s row is gone.
        assertEquals(listOf(Triple("b", 1, "B"), Triple("c", 3, "c"), Triple("d", 2, "d")), programs())
        // Still exactly one channel row: the second add reused the existing channel rather than
        // inserting another.
        provider.query(Uri.parse("content://android.media.tv/channel"), null, null, null, null).use {
            assertEquals(1, it.count)
        }

        // A channel no longer in the configuration is removed.
        manager.checkForStaleChannelsAndDelete(listOf("clips"))
        // "films" is not in the list passed above, so its channel row is deleted and none remain.
        provider.query(Uri.parse("content://android.media.tv/channel"), null, null, null, null).use {
            assertEquals(0, it.count)
        }
    }
}
