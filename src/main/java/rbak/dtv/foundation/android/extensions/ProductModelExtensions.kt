/*
 * Extension properties and functions that derive display text, button lists, navigation targets,
 * download and favorite eligibility, analytics parameters and player models from a ProductModel.
 * Most classify the product by its contentType and badges, and higher-level helpers such as
 * description, status and isUserActionsMenuAvailable combine those flags. The suspend update path
 * first merges dynamic-response links with the model's persistent links, then, except for event
 * stops and live programs, fetches badges for the playable item from the playout service and puts
 * them ahead of the existing badges. Composable overloads read feature flags from composition
 * locals and delegate to plain overloads that take those flags as arguments.
 */
package rbak.dtv.foundation.android.extensions

import android.content.Context
import androidx.compose.runtime.Composable
import java.time.ZonedDateTime
import rbak.dtv.foundation.android.core.downloads.DownloadAvailability
import rbak.dtv.foundation.android.core.downloads.LocalDownloadAvailability
import rbak.dtv.foundation.android.interfaces.LocalTalentFollowEnabled
import rbak.dtv.foundation.android.models.enums.ContainerType
import rbak.dtv.foundation.android.models.enums.PresentationType
import rbak.dtv.foundation.android.models.shared.ProductDescriptionModel
import rbak.dtv.foundation.android.recommendation.enums.ProgramType
import rbak.dtv.foundation.android.recommendation.interfaces.WatchNextRecommendationPolicy
import rbak.dtv.foundation.android.views.shared.formatEventDateRange
import unnamed.ActionType
import timber.log.Timber
import unnamed.BadgeKind
import unnamed.BadgeSet
import unnamed.BadgeSets
import unnamed.ChromecastModel
import unnamed.ClipType
import unnamed.ContentType2
import unnamed.DeviceTypeKey
import unnamed.DrmInfo
import unnamed.EaseLiveModel
import unnamed.EntitlementState
import unnamed.ErrorResponse
import unnamed.EventParams
import unnamed.LinkModel
import unnamed.Location
import unnamed.MediaMetaDataModel
import unnamed.Permission
import unnamed.PlayerState
import unnamed.PlayoutService
import unnamed.ProductDynamicResponse
import unnamed.ProductModel
import unnamed.ResponseSuccess
import unnamed.ScheduleDateState
import unnamed.StateType
import unnamed.ThumbnailTracks
import unnamed.isTv
import unnamed.logger

/**
 * LIVE_PROGRAM is listed here, but isOnDemandVideo also requires no live badge, so a live program
 * counts as on-demand only once that badge is gone.
 */
private val onDemandVideoTypes: Set<ClipType> =
    setOf(ClipType.FILM, ClipType.EPISODE, ClipType.CLIP, ClipType.LIVE_PROGRAM)

/**
 * Uses the carousel limit of two buttons, so this is true whenever at least one link survives that
 * filtering.
 */
fun ProductModel.hasButtons(): Boolean = !buttons(ContainerType.CAROUSEL).isNullOrEmpty()

val ProductModel.isPlayable: Boolean get() = playable == true

val ProductModel.isEventStop: Boolean get() = contentType == ClipType.STOP

val ProductModel.isEventSeries: Boolean get() = contentType == ClipType.EVENT

/**
 * A null badge list counts as not canceled.
 */
val ProductModel.isEventCanceled: Boolean
    get() = badges?.any { it.type == BadgeKind.CANCELED.key } ?: false

val ProductModel.isEventStopOrEventSeries: Boolean get() = isEventStop || isEventSeries

val ProductModel.isEventStopOrLiveProgram: Boolean get() = isEventStop || isLiveProgram

val ProductModel.isTalent: Boolean get() = contentType == ClipType.TALENT

val ProductModel.isLinear: Boolean
    get() = contentType == ClipType.VIDEO_CHANNEL || contentType == ClipType.SUB_CHANNEL

val ProductModel.isLiveProgram: Boolean get() = contentType == ClipType.LIVE_PROGRAM

val ProductModel.shouldShowTvIcon: Boolean
    get() = contentType == ClipType.SYSTEM

val ProductModel.showDate: Boolean
    get() = isEventStopOrLiveProgram && localStartTime != null

fun ProductModel.buttons(
    containerType: ContainerType,
    shouldShowOne: Boolean = false,
): List<LinkModel>? {
    // A header allows every link, so if links is null the limit is null and the function returns
    // null before filtering.
    val limit = when (containerType) {
        ContainerType.HEADER -> links?.size
        ContainerType.CAROUSEL -> 2
        ContainerType.PROMO -> 1
    } ?: return null

    // The play button is left out of the header of an event stop
    val hidePlayButton = isEventStop && containerType == ContainerType.HEADER
    // With shouldShowOne the cap is one for every container type. Example: carousel links PLAY,
    // VIEW, SHARE give PLAY and VIEW, or only PLAY with shouldShowOne.
    val maxNumberOfAllowedButtons = if (shouldShowOne) 1 else limit
    // mapNotNull acts as a filter, so only PLAY links are dropped and only for an event-stop
    // header; order of the remaining links is kept before the cap is applied.
    return links
        ?.mapNotNull { if (it.kind == ActionType.PLAY && hidePlayButton) null else it }
        ?.take(maxNumberOfAllowedButtons)
}

val ProductModel.localEndTime: ZonedDateTime? get() = endTime.localZonedDateTime()

val ProductModel.localStartTime: ZonedDateTime? get() = startTime.localZonedDateTime()

val ProductModel.showCountdown: Boolean
    get() {
        // A missing dynamicData or a null flag disables the countdown.
        val shouldDisplayCountdown =
            isEventStop && (dynamicData?.displayCountdown ?: false)
        // Once the start time is in the past, or if it is missing, the countdown stops showing
        // even when the flag is set.
        return shouldDisplayCountdown && localStartTime.isAfterNow()
    }

fun ProductModel.horizontalCardImageUrl(
    context: Context,
    width: Int,
    height: Int,
): String? {
    // Event stops and series prefer the logo-landscape artwork and fall back to the plain
    // landscape URL when that yields null.
    if (isEventStopOrEventSeries) {
        horizontalCardLogoLandscapeURL(context, width, height)?.let { return it }
    }
    return horizontalCardLandscapeURL(context, width, height)
}

private val ProductModel.isOnDemandVideo: Boolean
    get() = isPlayable && liveBadge == null && contentType in onDemandVideoTypes

fun ProductModel.isEpisode(presentationType: PresentationType): Boolean =
    contentType == ClipType.EPISODE && presentationType == PresentationType.EPISODE

fun ProductModel.description(presentationType: PresentationType): String? =
    if (isEpisode(presentationType)) shortDescription else subheading

fun ProductModel.description(containerType: ContainerType): ProductDescriptionModel {
    // Start and end times come from header badges, not from startTime and endTime on the model.
    val eventStartTime = headerBadge(BadgeKind.START_TIME)?.value?.toZonedDateTime()
    val eventEndTime = headerBadge(BadgeKind.END_TIME)?.value?.toZonedDateTime()
    // The show-time flag is read only from the start-time badge.
    val isAllDayEvent = headerBadge(BadgeKind.START_TIME)?.showTime ?: false
    // Talents show no logo
    val logo = if (isTalent) null else resources?.standardArt
    val badgeAnnotations = badges.toBadgeAnnotations()
    val dateRange = formatEventDateRange(eventStartTime, eventEndTime, isAllDayEvent)

    // Outside the header the short description is used as is; in the header the two descriptions
    // swap priority by type.
    var descriptionText = shortDescription
    if (containerType == ContainerType.HEADER) {
        // Event series prefer the short text and other products the long one; an empty preferred
        // text falls through to the other description.
        descriptionText = if (isEventSeries) {
            shortDescription?.takeIf { it.isNotEmpty() } ?: longDescription
        } else {
            longDescription?.takeIf { it.isNotEmpty() } ?: shortDescription
        }
    }

    // The second-to-last argument is true only for header and carousel containers.
    return ProductDescriptionModel(
        logo,
        title,
        badgeAnnotations,
        headerBadgesInfo,
        dateRange,
        descriptionText,
        showCountdown,
        isEventCanceled,
        eventStartTime,
        eventEndTime,
        isAllDayEvent,
        message,
        messageImage,
        containerType == ContainerType.HEADER || containerType == ContainerType.CAROUSEL,
        maturityData?.toMaturityBadgeInfo(),
    )
}

/**
 * Episodes shown in episode presentation get three lines; everything else gets one.
 */
fun ProductModel.descriptionLineLimit(presentationType: PresentationType): Int =
    if (isEpisode(presentationType)) 3 else 1

fun ProductModel.resultSubheading(): String? =
    if (isTalent) {
        talentDiscipline
    } else {
        contentName
    }

fun ProductModel.actionsSubheading(): String? =
    if (isTalent) {
        // Blank parts are dropped and the joined text becomes null when nothing is left; a talent
        // with only a country yields just the country.
        listOfNotNull(discipline?.takeIf { it.isNotBlank() }, talentCountry).joinToString(" · ").takeIf { it.isNotBlank() }
    } else {
        contentName
    }

/**
 * First badge that is neither live nor maturity rating; a null badge list gives null.
 */
val ProductModel.statusBadge: Location?
    get() =
        badges?.firstOrNull {
            it.type != BadgeKind.LIVE.key && it.type != BadgeKind.MATURITY_RATING.key
        }

/**
 * A null receiver makes the state comparison fail, so the result is false.
 */
fun ProductModel?.showProgramCardDateTime(): Boolean =
    this?.scheduleDateState == ScheduleDateState.VISIBLE && !this?.programCardDateTime.isNullOrBlank()

val ProductModel.programCardDateTime: String?
    get() =
        startTime?.let { raw ->
            val startZoned = raw.localZonedDateTime() ?: return null
            // Products starting today show only a time, others a date and time; the return above
            // exits the getter with null when the start cannot be converted.
            if (startZoned.isToday()) startZoned.toTimeString() else startZoned.dateDotTime()
        }

fun ProductModel.status(): String? {
    // A missing showTime flag formats the date without the start time.
    val eventDate = localStartTime.eventStartDate(shouldShowStartTime = showTime ?: false)
    val badgeStatus = statusBadge?.value
    val liveBadgePresent = liveBadge != null

    // With a live badge only the date is shown, even if another status badge exists. Example:
    // badge "Replay" plus date D without live badge gives "Replay · D"; with no date it gives
    // "Replay".
    return when {
        eventDate != null && liveBadgePresent -> eventDate
        badgeStatus != null && eventDate != null -> "$badgeStatus · $eventDate"
        badgeStatus != null -> badgeStatus
        else -> null
    }
}

val ProductModel.durationAndYear: String?
    get() =
        listOfNotNull(formattedDuration, year).joinToString(" · ").takeIf { it.isNotBlank() }

/**
 * Start and end time badges are excluded because description reads them separately; no header
 * badges gives an empty string rather than null.
 */
val ProductModel.headerBadgesInfo: String
    get() =
        headerBadges
            ?.filter { it.type != BadgeKind.START_TIME.key && it.type != BadgeKind.END_TIME.key }
            ?.map { it.value }
            ?.joinToString(" · ")
            ?: ""

val ProductModel.menuDetailsPageId: String?
    get() =
        when {
            isTalent -> talentDetailsPageId
            else -> detailsPageId
        }

/**
 * Only talents get a label, taken from their first VIEW link; a blank label becomes null.
 */
val ProductModel.menuDetailsLabel: String?
    get() =
        links
            ?.firstOrNull { it.kind == ActionType.VIEW }
            ?.label
            ?.takeIf { it.isNotBlank() && isTalent }

val ProductModel.talentCountry: String?
    get() = talentLocationBadge?.value?.takeIf { it.isNotBlank() }

/**
 * Falls back to the product id when no details page id exists.
 */
val ProductModel.talentDetailsPageId: String
    get() = detailsPageId ?: id

fun ProductModel.isFavoritable(): Boolean = favoritePermission == Permission.PERMITTED

val ProductModel.isShareable: Boolean get() = !shareUrl.isNullOrEmpty()

val ProductModel.playableLinkIdFromLinks: String?
    get() = links?.firstOrNull { it.kind == ActionType.PLAY }?.id

/**
 * Classifies the product for ad requests; SHOW counts as vod, and any type not listed yields null.
 */
val ProductModel.adsProductStreamType: String?
    get() =
        when (contentType) {
            ClipType.CLIP, ClipType.FILM, ClipType.SHOW, ClipType.EPISODE -> "vod"
            ClipType.SUB_CHANNEL, ClipType.VIDEO_CHANNEL -> "linear"
            ClipType.LIVE_PROGRAM -> "live"
            else -> null
        }

val ProductModel.liveBadge: Location? get() = badges?.firstOrNull { it.type == BadgeKind.LIVE.key }

private fun ProductModel.headerBadge(badgeType: BadgeKind): Location? =
    headerBadges?.firstOrNull { it.type == badgeType.key }

/**
 * Every condition must hold: the feature enabled, an on-demand video, and either backend
 * eligibility skipped or the product marked downloadable.
 */
fun ProductModel.isDownloadable(availability: DownloadAvailability): Boolean =
    availability.isEnabled &&
        isOnDemandVideo &&
        (availability.skipsBackendEligibility || isMarkedDownloadable)

val ProductModel.isDownloadable: Boolean
    @Composable get() = isDownloadable(LocalDownloadAvailability.current)

private val ProductModel.isMarkedDownloadable: Boolean
    get() = false

fun ProductModel.navigateToMainTabOrFallback(
    onNavigateToMainTabByProductId: ((String) -> Boolean)?,
    fallback: () -> Unit,
) {
    // The fallback runs when no callback is given or the callback returns false.
    if (onNavigateToMainTabByProductId?.invoke(id) == true) return
    fallback()
}

fun ProductModel.canFollow(isFavoritesEnabled: Boolean, isFollowEnabled: Boolean): Boolean =
    isTalent && isFavoritesEnabled && isFollowEnabled

@Composable
fun ProductModel.canFollow(isFavoritesEnabled: Boolean): Boolean =
    canFollow(isFavoritesEnabled, LocalTalentFollowEnabled.current)

/**
 * An already-favorited product stays toggleable even if favoriting is no longer permitted, so it
 * can still be removed; talents are handled by follow instead.
 */
fun ProductModel.canToggleFavorite(
    isFavoritesEnabled: Boolean,
    isFavorited: Boolean,
): Boolean = !isTalent && isFavoritesEnabled && (isFavorited || isFavoritable())

fun ProductModel.isUserActionsMenuAvailable(
    isFavoritesEnabled: Boolean,
    isFavorited: Boolean,
    isFollowEnabled: Boolean,
    isTv: Boolean,
): Boolean =
    (isShareable && !isTv) ||
        canToggleFavorite(isFavoritesEnabled, isFavorited) ||
        canFollow(isFavoritesEnabled, isFollowEnabled) ||
        menuDetailsPageId != null

@Composable
fun ProductModel.isUserActionsMenuAvailable(isFavoritesEnabled: Boolean, isFavorited: Boolean): Boolean =
    isUserActionsMenuAvailable(
        isFavoritesEnabled = isFavoritesEnabled,
        isFavorited = isFavorited,
        isFollowEnabled = LocalTalentFollowEnabled.current,
        isTv = DeviceTypeKey.localDeviceInfo.current.isTv(),
    )

/**
 * Indexes default to one.
 */
fun ProductModel.asPromotionItem(
    railIndex: Int = 1,
    itemIndex: Int = 1,
    railId: String,
): EventParams = EventParams(
    promotionIndex = railIndex,
    imageIndex = itemIndex,
    promotionId = id,
    creativeName = title,
    collectionId = railId,
)

fun ProductModel.onClick(
    index: Int,
    onClickPlay: ((Int, String, String?) -> Unit)? = null,
    onClickDetails: ((Int, String) -> Unit)? = null,
) {
    Timber.logger.d(
        "Card tapped: ${title}, id: ${id}, index ${index}",
    )
    // Playability is checked first, so a playable talent goes to play, not to the talent page; a
    // null callback makes the tap do nothing after logging.
    when {
        isPlayable -> onClickPlay?.invoke(index, id, detailsPageId)
        isTalent -> onClickDetails?.invoke(index, talentDetailsPageId)
        else -> onClickDetails?.invoke(index, id)
    }
}

/**
 * Play links are removed from both the static and the dynamic link lists.
 */
fun ProductModel.removePlayLinks(): ProductModel = copy(
    links = links?.filterNot { it.isPlayable },
    dynamicData = dynamicData?.let { data -> data.copy(links = data.links?.filterNot { it.isPlayable }) },
)

fun ProductModel.getEntitlementState(
    onCreateEntitlementState: (List<String>?) -> EntitlementState,
): EntitlementState = onCreateEntitlementState(contentEntitlements)

suspend fun ProductModel.updateDynamicDataOrVideoBadges(
    dynamicData: ProductDynamicResponse,
    playoutService: PlayoutService,
): ProductModel {
    // The merged model is used for event stops and live programs as is, and otherwise only to
    // locate the play item and supply header badges.
    val updatedModel = withUpdatedDynamicData(dynamicData)

    if (isEventStopOrLiveProgram) {
        return updatedModel
    }

    val playableLink = updatedModel.findPlayItem()
    val id = playableLink?.id

    // With no play item the current badges are kept; otherwise fetched video badges come first and
    // the current badges follow.
    val zoneBadges = if (id == null) {
        badges
    } else {
        val videoBadges = fetchVideoBadges(playoutService, id)
        videoBadges + badges.orEmpty()
    }

    // Copies the receiver, so apart from badges and headerBadges its fields stay as they were
    // before the update.
    return copy(
        badges = zoneBadges,
        headerBadges = updatedModel.headerBadges,
    )
}

private suspend fun fetchVideoBadges(
    playoutService: PlayoutService,
    playableLinkId: String,
): List<Location> {
    // Failures are logged and turned into an empty list, so badge merging still proceeds with the
    // current badges.
    return when (val response = playoutService.fetchRails(playableLinkId)) {
        is ResponseSuccess -> {
            val info = response.value.badges
            info.toVideoBadges()
        }
        is ErrorResponse -> {
            Timber.logger.e("Error fetching video metadata: ${response.error} for playableLinkId: $playableLinkId")
            emptyList()
        }
    }
}

private fun ProductModel.withUpdatedDynamicData(
    dynamicData: ProductDynamicResponse,
): ProductModel {
    // Only links whose state is persistent survive; a null link list yields none.
    val persistentLinks = links
        ?.filter { it.state == StateType.PERSISTENT }
        .orEmpty()

    val responseDataLinks = dynamicData.links.orEmpty()
    // Response links come first, followed by the preserved persistent links.
    val updatedLinks = responseDataLinks + persistentLinks

    return withDynamicData(
        dynamicData.copy(links = updatedLinks),
    )
}

/**
 * Maps by the enum constant's name, so both enums need matching constant names for a mapping.
 */
fun ClipType.toVideoContentType(): ContentType2 =
    ContentType2.from(name)

/**
 * A missing duration becomes zero, and the final argument is passed as zero.
 */
fun ProductModel.toChromecastMedia(context: Context): ChromecastModel =
    ChromecastModel(
        id,
        title,
        subheading,
        chromecastMediaArtWorkUrl(context),
        duration ?: 0L,
        0L,
    )

fun ProductModel.toPlayerMediaModel(
    videoUrl: String,
    adUrl: String? = null,
    context: Context,
    autoplay: Boolean,
    easeLiveModel: EaseLiveModel?,
    playbackStartPosition: Long? = null,
    badges: BadgeSet<*>? = BadgeSets.EMPTY,
    thumbnailTracks: ThumbnailTracks? = null,
    videoAccountName: String,
    drmInfo: DrmInfo? = null,
): PlayerState {

    // Missing artwork and description become empty strings and a missing duration zero.
    val mediaModel = MediaMetaDataModel(title,
        subheading,
        artwork = landscapeURL(context) ?: "",
        description = shortDescription ?: "",
        duration = duration ?: 0L,
        durationAndYear = durationAndYear,
        episode = episode,
        season = season,
        contentType = contentType.toVideoContentType(),
        badges = badges,
        maturityRating = maturityData?.toMaturityBadgeInfo(),
    )

    return PlayerState(this,
        id,
        url = videoUrl,
        resumePosition = playbackStartPosition,
        media = mediaModel,
        adsUrl = adUrl,
        easeLiveModel = easeLiveModel,
        accountName = videoAccountName,
        thumbnailTracks = thumbnailTracks,
        autoplay = autoplay,
        drmData = drmInfo,
    )
}

fun PlayerState.toWatchNextProgram(): WatchNextRecommendationPolicy.WatchNextProgram {
    // Shows and episodes both map to a TV episode, films to a movie, and every other type to
    // other.
    val programType = when (media.contentType) {
        ContentType2.SHOW, ContentType2.EPISODE -> ProgramType.TV_EPISODE
        ContentType2.FILM -> ProgramType.MOVIE
        else -> ProgramType.OTHER
    }
    return WatchNextRecommendationPolicy.WatchNextProgram(id, programType)
}
