/*
 * Supplies Compose previews with a two-channel list whose program schedule is laid out relative to
 * the moment the provider is built. Eleven programs made through createPreviewProduct form a
 * private list. Channel 1 takes that list as its schedule, and one fixed index sets both its
 * liveProgramIndex and its liveProgram, so the two agree. Every start and end time comes from
 * ZonedDateTime.now() during construction. A later instance therefore gets a schedule shifted by
 * the same amount, and the chosen live program contains the current time until an hour has passed
 * since construction.
 */
package rbak.dtv.foundation.android.previews

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import java.time.ZonedDateTime

import kotlinx.collections.immutable.persistentListOf

import rbak.dtv.foundation.android.models.shared.ChannelModel

import unnamed.ClipType

/**
 * Compose reads values and renders a preview once per element of the sequence. This sequence holds
 * a single element, so each preview using the provider renders once and receives both channels
 * together as a List<ChannelModel>. The schedule mixes ProductModel entries with ClipType EVENT,
 * SHOW, FILM and CLIP, so cards for several content types appear in one timeline. All three
 * properties are vals filled once at construction and backed by persistent lists, so nothing here
 * changes after the provider is created.
 */
class PreviewChannelsProvider : PreviewParameterProvider<List<ChannelModel>> {
    /**
     * Zero-based position of the live program in previewList. Index 4 is the fifth entry, Program
     * 5 with id "5", scheduled from now minus one hour to now plus one hour, so construction time
     * falls in the middle of its window. Channel 1 uses this value twice, directly as
     * liveProgramIndex and through getOrNull for liveProgram, so changing it here moves both
     * together. Keep it on an entry whose window contains now; otherwise a past or future program
     * would be presented as live.
     */
    private val previewLiveProgramIndex = 4

    /**
     * Entries are in chronological order, so list position matches time order. Programs 2 to 11
     * form an unbroken timeline in which each start equals the previous end. For example, Program
     * 4 runs from now−4h to now−1h and Program 5 begins at now−1h. Program 1's start,
     * now−8h+30min, and its end, now−7h−30min, both work out to now−7h30min. Each
     * ZonedDateTime.now() is a separate call, so neighbouring boundaries can differ by the
     * microseconds between calls. The duration strings and durationSeconds are written per entry
     * and are not derived from the times. createPreviewProduct does not store the isLive
     * arguments.
     */
    private val previewList = persistentListOf(
        createPreviewProduct(
            id = "1",
            title = "Program 1",
            showName = "Subheading 1",
            shortDescription = "Short description for Program 1",
            productType = ClipType.EVENT,
            duration = "1h",
            durationSeconds = 3600,
            year = 2023,
            startTime = ZonedDateTime.now().minusHours(8).plusMinutes(30),
            endTime = ZonedDateTime.now().minusHours(7).minusMinutes(30),
            isLive = true,
        ),
        createPreviewProduct(
            id = "2",
            title = "Program 2",
            showName = "Subheading 2",
            shortDescription = "Short description for Program 2",
            productType = ClipType.SHOW,
            duration = "2h",
            durationSeconds = 7200,
            year = 2023,
            startTime = ZonedDateTime.now().minusHours(7).plusMinutes(30),
            endTime = ZonedDateTime.now().minusHours(5).minusMinutes(30),
            isLive = false,
        ),
        createPreviewProduct(
            id = "3",
            title = "Program 3",
            showName = "Subheading 3",
            shortDescription = "Short description for Program 3",
            productType = ClipType.FILM,
            duration = "1.5h",
            durationSeconds = 5400,
            year = 2023,
            startTime = ZonedDateTime.now().minusHours(5).minusMinutes(30),
            endTime = ZonedDateTime.now().minusHours(4),
            isLive = true,
        ),
        createPreviewProduct(
            id = "4",
            title = "Program 4",
            showName = "Subheading 4",
            shortDescription = "Short description for Program 4",
            productType = ClipType.SHOW,
            duration = "3h",
            durationSeconds = 10800,
            year = 2023,
            startTime = ZonedDateTime.now().minusHours(4),
            endTime = ZonedDateTime.now().minusHours(1),
            isLive = false,
        ),
        createPreviewProduct(
            id = "5",
            title = "Program 5",
            showName = "Subheading 5",
            shortDescription = "Short description for Program 5",
            productType = ClipType.CLIP,
            duration = "2h",
            durationSeconds = 7200,
            year = 2023,
            startTime = ZonedDateTime.now().minusHours(1),
            endTime = ZonedDateTime.now().plusHours(1),
            isLive = true,
        ),
        createPreviewProduct(
            id = "6",
            title = "Program 6",
            showName = "Subheading 6",
            shortDescription = "Short description for Program 6",
            productType = ClipType.SHOW,
            duration = "2h",
            durationSeconds = 7200,
            year = 2023,
            startTime = ZonedDateTime.now().plusHours(1),
            endTime = ZonedDateTime.now().plusHours(3),
            isLive = false,
        ),
        createPreviewProduct(
            id = "7",
            title = "Program 7",
            showName = "Subheading 7",
            shortDescription = "Short description for Program 7",
            productType = ClipType.FILM,
            duration = "1.5h",
            durationSeconds = 5400,
            year = 2023,
            startTime = ZonedDateTime.now().plusHours(3),
            endTime = ZonedDateTime.now().plusHours(4).plusMinutes(30),
            isLive = true,
        ),
        createPreviewProduct(
            id = "8",
            title = "Program 8",
            showName = "Subheading 8",
            shortDescription = "Short description for Program 8",
            productType = ClipType.SHOW,
            duration = "3h",
            durationSeconds = 10800,
            year = 2023,
            startTime = ZonedDateTime.now().plusHours(4).plusMinutes(30),
            endTime = ZonedDateTime.now().plusHours(7).plusMinutes(30),
            isLive = false,
        ),
        createPreviewProduct(
            id = "9",
            title = "Program 9",
            showName = "Subheading 9",
            shortDescription = "Short description for Program 9",
            productType = ClipType.CLIP,
            duration = "1h",
            durationSeconds = 3600,
            year = 2023,
            startTime = ZonedDateTime.now().plusHours(7).plusMinutes(30),
            endTime = ZonedDateTime.now().plusHours(8).plusMinutes(30),
            isLive = true,
        ),
        createPreviewProduct(
            id = "10",
            title = "Program 10",
            showName = "Subheading 10",
            shortDescription = "Short description for Program 10",
            productType = ClipType.SHOW,
            duration = "2h",
            durationSeconds = 10800,
            year = 2022,
            startTime = ZonedDateTime.now().plusHours(8).plusMinutes(30),
            endTime = ZonedDateTime.now().plusHours(10).plusMinutes(30),
            isLive = false,
        ),
        createPreviewProduct(
            id = "11",
            title = "Program 11",
            showName = "Subheading 11",
            shortDescription = "Short description for Program 11",
            productType = ClipType.FILM,
            duration = "3h",
            durationSeconds = 7200,
            year = 2023,
            startTime = ZonedDateTime.now().plusHours(10).plusMinutes(30),
            endTime = ZonedDateTime.now().plusHours(13).plusMinutes(30),
            isLive = false,
        ),
    )

    /**
     * Channel 1 carries the full schedule. getOrNull yields a null liveProgram instead of
     * throwing if the list drops below five entries. Its model repeats Program 1's
     * values. Channel 2 has an empty schedule, no live program and supportsEpgChannelImage set, so it
     * covers the empty state with a channel image. Both models use id "1".
     */
    override val values = sequenceOf(
        persistentListOf(
            ChannelModel(
                id = "1",
                title = "Channel 1",
                backgroundImageUrl = "https://example.com/channel1_background.jpg?{im}",
                programs = previewList,
                liveProgramIndex = previewLiveProgramIndex,
                liveProgress = 0f,
                liveProgram = previewList.getOrNull(previewLiveProgramIndex),
                model = createPreviewProduct(
                    id = "1",
                    title = "Channel 1",
                    showName = "Subheading 1",
                    shortDescription = "Short description for Channel 1",
                    productType = ClipType.EVENT,
                    duration = "1h",
                    durationSeconds = 3600,
                    year = 2023,
                    startTime = ZonedDateTime.now().minusHours(8).plusMinutes(30),
                    endTime = ZonedDateTime.now().minusHours(7).minusMinutes(30),
                    isLive = true,
                ),
                supportsEpgChannelImage = false,
            ),
            ChannelModel(
                id = "2",
                title = "Channel 2",
                backgroundImageUrl = "https://example.com/channel2_background.jpg?{im}",
                programs = persistentListOf(),
                liveProgramIndex = 1,
                liveProgress = 0f,
                liveProgram = null,
                model = createPreviewProduct(
                    id = "1",
                    title = "Channel 1",
                    showName = "Subheading 1",
                    shortDescription = "Short description for Channel 1",
                    productType = ClipType.EVENT,
                    duration = "1h",
                    durationSeconds = 3600,
                    year = 2023,
                    startTime = ZonedDateTime.now().minusHours(8).plusMinutes(30),
                    endTime = ZonedDateTime.now().minusHours(7).minusMinutes(30),
                    isLive = true,
                ),
                supportsEpgChannelImage = true,
            )
        ),
    )
}
