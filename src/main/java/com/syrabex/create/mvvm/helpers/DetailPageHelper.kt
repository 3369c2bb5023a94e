/*
 * Turns a MediaItem into the strings, intents and download records that a detail page needs. It
 * fills placeholder templates for playlist queries and share links, estimates storage for an
 * offline copy, builds a DownloadItem and queues it with the download manager, copies season data
 * onto an item, and decides whether playback may start. Download settings come from
 * ContentfulUtil. Some reads go through a per-instance cache that is filled on first use, and the
 * analytics helper is also created lazily. The methods keep no other state, so they can be called
 * in any order.
 */
package com.syrabex.create.mvvm.helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyAttributes
import com.syrabex.create.helpers.PreferencesHelper
import com.syrabex.create.models.AppMessages
import com.syrabex.create.models.FeatureDownload
import com.syrabex.create.models.FeatureRevenue
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper
import com.syrabex.create.mvvm.rest.models.Season
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.DownloadUtil
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.util.TrustedAuthUtil
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.wrappers.ImageWrapper
import com.syrabex.create.player.MediaObj
import com.syrabex.create.utils.L
import com.syrabex.downloadmanager.database.DownloadItem
import com.syrabex.downloadmanager.utils.StorageUtil
import com.google.gson.Gson
import java.util.Objects
import java.util.concurrent.TimeUnit

class DetailPageHelper {

    /**
     * Cache for the download configuration, filled by getDownloadConfiguration on first use and
     * not refreshed after that for this instance. In downloadVideoOffline only the kid-filter and
     * validity reads use it; the bitrate reads call ContentfulUtil directly.
     */
    private var featureDownload: FeatureDownload? = null
    /**
     * May be set from outside; if it is still null when analytics are needed, getAnalytic creates
     * one and keeps it.
     */
    var analyticHelper: AnalyticHelper? = null
    /**
     * Not cached: each read asks ContentfulUtil again.
     */
    val featureRevenue: FeatureRevenue?
        get() = ContentfulUtil.getFeatureRevenue()

    /**
     * Replaces each {placeholder} token in para with a field of mediaItem, one token at a time. A
     * token is replaced only when its field is present, so tokens without data stay in the result.
     * para comes back unchanged when mediaItem is null or para is empty. With forSchedule and an
     * availableOn value, the whole result is replaced by a fixed listing filter.
     */
    fun createParamsForPlaylist(para: String, seasonUid: String?, forRelated: Boolean, forSchedule: Boolean, mediaItem: MediaItem?, isShareLink: Boolean): String {
        var param = para
        if (mediaItem != null) {
            if (param.isNotEmpty()) {
                if (mediaItem.uid != null) {
                    param = param.replace("\\{media_id\\}".toRegex(), mediaItem.uid!!)
                }
                // Falls back to the item's own uid. If both ids are null, the !! throws before any
                // later token is handled.
                val seriesId = mediaItem.seriesUid ?: mediaItem.uid
                param = param.replace("\\{series_id\\}".toRegex(), seriesId!!)
                // A null or empty season uid leaves {season_id} in place.
                if (seasonUid != null && seasonUid.isNotEmpty()) {
                    param = param.replace("\\{season_id\\}".toRegex(), seasonUid)
                }
                if (mediaItem.country != null && mediaItem.country?.name != null) {
                    // Free-text values such as country, genre, title and cast go through
                    // escapeReplacement, so a '$' or '\' in them is inserted literally instead of
                    // being read as a group reference.
                    param = param.replace("\\{country_name\\}".toRegex(), Regex.escapeReplacement(mediaItem.country?.name!!))
                }
                // The same releaseYear feeds {calendar_year} here and {year} below, but {year}
                // also needs a non-empty value. An empty year, as set by
                // updateEpisodeMetadataOnMediaItem, therefore clears {calendar_year} but leaves
                // {year}.
                if (mediaItem.releaseYear != null) {
                    param = param.replace("\\{calendar_year\\}".toRegex(), mediaItem.releaseYear!!)
                }
                if (mediaItem.championShip != null) {
                    param = param.replace("\\{championship_type\\}".toRegex(), mediaItem.championShip?.name!!)
                }
                // Uses only the first genre. The playback episode's genre is a fallback for when
                // the item's own list is null or empty.
                if (mediaItem.genre != null && !mediaItem.genre!!.isEmpty()) {
                    param = param.replace("\\{genre\\}".toRegex(), Regex.escapeReplacement(mediaItem.genre!![0]))
                } else if (mediaItem.playbackEpisode != null && mediaItem.playbackEpisode?.genre != null && !mediaItem.playbackEpisode?.genre!!.isEmpty()) {
                    param = param.replace("\\{genre\\}".toRegex(), Regex.escapeReplacement(mediaItem.playbackEpisode?.genre!![0]))
                }
                if (mediaItem.directors != null && mediaItem.directors!!.isNotEmpty()) {
                    param = param.replace("\\{director\\}".toRegex(), mediaItem.directors!![0])
                }
                if (mediaItem.title != null && mediaItem.title!!.isNotEmpty()) {
                    param = param.replace("\\{media_title\\}".toRegex(), Regex.escapeReplacement(mediaItem.title!!))
                }
                if (mediaItem.cast != null && mediaItem.cast!!.isNotEmpty()) {
                    param = param.replace("\\{cast\\}".toRegex(), Regex.escapeReplacement(mediaItem.cast!![0]))
                }
                if (mediaItem.releaseYear != null && mediaItem.releaseYear!!.isNotEmpty()) {
                    param = param.replace("\\{year\\}".toRegex(), mediaItem.releaseYear!!)
                }
                if (mediaItem.championShipValue != null && mediaItem.championShipValue!!.isNotEmpty()) {
                    param = param.replace("\\{tag\\}".toRegex(), mediaItem.championShipValue!!)
                }
                // For share links, localized labels are used when the "media_type_series" lookup
                // returns text other than its own key. Series, episodes, seasons and events then
                // all map to the series label, for example. Otherwise the raw stringType is
                // inserted.
                if (mediaItem.stringType != null) {
                    if (isShareLink) {
                        if ("media_type_series" != AppMessages.get("media_type_series")) {
                            if (mediaItem.type == MediaItem.TYPE.SERIES ||
                                    mediaItem.type == MediaItem.TYPE.EPISODE ||
                                    mediaItem.type == MediaItem.TYPE.SEASON || mediaItem.type == MediaItem.TYPE.EVENT) {
                                param = param.replace("\\{media_type\\}".toRegex(), AppMessages.get("media_type_series"))
                            } else if (mediaItem.type == MediaItem.TYPE.PREVIEW) {
                                param = param.replace("\\{media_type\\}".toRegex(), AppMessages.get("media_type_preview"))
                            } else {
                                param = param.replace("\\{media_type\\}".toRegex(), AppMessages.get("media_type_movie"))
                            }
                        } else {
                            param = param.replace("\\{media_type\\}".toRegex(), mediaItem.stringType!!)
                        }
                    } else {
                        // Outside share links, related episodes are reported as "episode", and
                        // events always get the series label whatever the lookup returns.
                        var `val` = mediaItem.stringType
                        if (forRelated) {
                            if (mediaItem.type == MediaItem.TYPE.EPISODE) {
                                `val` = "episode"
                            }
                        }
                        if (mediaItem.type == MediaItem.TYPE.EVENT) {
                            param = param.replace("\\{media_type\\}".toRegex(), AppMessages.get("media_type_series"))
                        } else {
                            param = param.replace("\\{media_type\\}".toRegex(), `val`!!)
                        }
                    }
                }
                // Same pattern as {media_type}, with the "_id" message keys. Here events map to
                // the series id label only when localized labels exist. In the fallback, related
                // episodes become "series", not "episode".
                if (mediaItem.stringType != null) {
                    var `val` = mediaItem.stringType
                    if ("media_type_series_id" != AppMessages.get("media_type_series_id")) {
                        if (mediaItem.type == MediaItem.TYPE.SERIES ||
                                mediaItem.type == MediaItem.TYPE.EPISODE ||
                                mediaItem.type == MediaItem.TYPE.SEASON) {
                            param = param.replace("\\{media_type_id\\}".toRegex(), AppMessages.get("media_type_series_id"))
                        } else if (mediaItem.type == MediaItem.TYPE.PREVIEW) {
                            param = param.replace("\\{media_type_id\\}".toRegex(), AppMessages.get("media_type_preview_id"))
                        } else if (mediaItem.type == MediaItem.TYPE.EVENT) {
                            param = param.replace("\\{media_type_id\\}".toRegex(), AppMessages.get("media_type_series_id"))
                        } else {
                            param = param.replace("\\{media_type_id\\}".toRegex(), AppMessages.get("media_type_movie_id"))
                        }
                    } else {
                        if (forRelated) {
                            if (mediaItem.type == MediaItem.TYPE.EPISODE) {
                                `val` = "series"
                            }
                        }
                        param = param.replace("\\{media_type_id\\}".toRegex(), `val`!!)
                    }
                }
                if (mediaItem.tournamentId != null) {
                    param = param.replace("\\{tournament_id\\}".toRegex(), mediaItem.tournamentId!!)
                }
                if (mediaItem.sport != null) {
                    param = param.replace("\\{sport\\}".toRegex(), mediaItem.sport!!)
                }
                if (mediaItem.association != null) {
                    param = param.replace("\\{association\\}".toRegex(), mediaItem.association!!)
                }
                if (mediaItem.uid != null) {
                    param = param.replace("\\{product_id\\}".toRegex(), mediaItem.uid!!)
                }
                // Filled only for SERIES items. The number passes through Integer.valueOf before
                // it is turned back into text.
                if (mediaItem.seasonNumber != null && mediaItem.type == MediaItem.TYPE.SERIES) {
                    param = param.replace("\\{season_no\\}".toRegex(), Integer.toString(Integer.valueOf(mediaItem.seasonNumber!!)))
                }
                // Inserts the enum constant's toString, for example the text of
                // MediaItem.TYPE.SERIES.
                if (mediaItem.type != null) {
                    param = param.replace("\\{category\\}".toRegex(), mediaItem.type.toString())
                }
                // Reads the stored account each call. If no account is saved, or it has no id,
                // {user_id} stays in place.
                val accountDetails = PreferencesHelper().getAccountDetailsResponse()
                if (accountDetails != null && accountDetails.id != null) {
                    param = param.replace("\\{user_id\\}".toRegex(), accountDetails.id!!)
                }
                // Throws away all substitutions above. With availableOn "A", availableTill "B" and
                // seriesUid "S", the result is ",byListingTime=A~B,seriesUid=S,forSchedule". A
                // null availableTill appears as "null".
                if (forSchedule) {
                    if (mediaItem.availableOn != null) {
                        val availableFrom = mediaItem.availableOn
                        val availableTill = mediaItem.availableTill
                        val seriesUid = mediaItem.seriesUid ?: mediaItem.uid
                        param = ",byListingTime=" + availableFrom + '~'.toString() + availableTill +
                                ",seriesUid=" + seriesUid +
                                ",forSchedule"
                    }
                }
            }
        }
        return param
    }

    /**
     * Builds the share link from the catalog's shareURL template with literal (non-regex)
     * replacements and opens a system chooser for it. It returns the link that was sent. Every
     * token step is skipped for a null mediaItem, but the EXTRA_SUBJECT line then throws before
     * the chooser opens.
     */
    fun createShareLink(mediaItem: MediaItem?, activity: Activity): String {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        val `val` = ContentfulUtil.getFeatureCatalog().shareURL
        var sharableString: String

        // The season segment is removed only when it appears exactly as
        // "&seasonNumber={season_no}".
        sharableString = if (`val`.contains("&seasonNumber={season_no}") && mediaItem != null) {
            `val`.replace("&seasonNumber={season_no}", "")
        } else {
            `val`
        }

        sharableString = if (sharableString.contains("{page_type}") && mediaItem != null) {
            // The !! throws if the item has no shareLinkType while the template uses {page_type};
            // the same holds for uid and title below.
            sharableString.replace("{page_type}", mediaItem.shareLinkType!!)
        } else {
            sharableString
        }

        sharableString = if (sharableString.contains("{label_type}") && mediaItem != null) {
            sharableString.replace("{label_type}", AppMessages.get(mediaItem.shareLinkLabel))
        } else {
            sharableString
        }

        sharableString = if (sharableString.contains("{media_id}") && mediaItem != null) {
            sharableString.replace("{media_id}", mediaItem.uid!!)
        } else {
            sharableString
        }
        sharableString = if (sharableString.contains("{media_title}") && mediaItem != null) {
            sharableString.replace("{media_title}", mediaItem.title!!)
        } else {
            sharableString
        }

        // Runs after the title is inserted, so "My Show" becomes "My-Show". Spaces in labels or in
        // the template itself are changed too.
        sharableString = sharableString.replace(" ", "-")

        val chooserTitle = AppMessages.get("label_catalog_share_title")
        val shareDialog = Intent.createChooser(intent, chooserTitle)
        intent.putExtra(Intent.EXTRA_TITLE, AppMessages.get("label_catalog_share_title"))
        intent.putExtra(Intent.EXTRA_SUBJECT, mediaItem!!.title)
        intent.putExtra(Intent.EXTRA_TEXT, sharableString)
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

        // The chooser's result comes back to the activity's onActivityResult with request code
        // 1001.
        activity.startActivityForResult(shareDialog, 1001)
        return sharableString
    }

    /**
     * Estimates the bytes needed for an offline copy and asks StorageUtil whether the chosen
     * storage has room. Any exception, such as a null item or a bitrate that cannot be parsed, is
     * swallowed and the method returns true, so the warning is not shown.
     */
    fun checkMemoryWarning(mediaItem: MediaItem?, context: Context): Boolean {
        try {
            val mediaObj = MediaObj(mediaItem!!)
            // Default used when the configured bitrate is null or empty.
            var bitrate = 100000f
            val mbr = if (PreferencesHelper().loadDownloadQuality()) {
                ContentfulUtil.getDownloadConfiguration()?.maxDownloadBitrate
            } else {
                ContentfulUtil.getDownloadConfiguration()?.minDownloadBitrate
            }
            if (mbr != null && mbr != "") {
                // In "absolute" mode the value is bits per second and must be an integer, so "2.5"
                // throws and the method returns true. Otherwise it is a fraction scaled by 360000,
                // so "0.5" gives 180000.
                bitrate = if ("absolute".equals(ContentfulUtil.getDownloadConfiguration()?.bitrateSelectionMode, ignoreCase = true)) {
                    mbr.toInt().toFloat()
                } else {
                    mbr.toFloat() * 360000
                }
            }
            // bits/s × 0.125 gives bytes/s, times the duration in whole seconds (milliseconds
            // truncated). For example, 2,000,000 × 0.125 × 3600 s = 900,000,000 bytes.
            val requiredStorageSpace = bitrate * .125 * TimeUnit.MILLISECONDS.toSeconds(mediaObj.asset.displayDuration)
            // A zero duration gives zero bytes, and then the overload without a size is used.
            return if (requiredStorageSpace == 0.0) {
                // The SD card is checked only when the user picked it and DownloadUtil reports one
                // available.
                StorageUtil.hasEnoughFreeSpace(context, PreferencesHelper().loadDownloadLocation() && DownloadUtil.isSdCardAvailable())
            } else {
                StorageUtil.hasEnoughFreeSpace(context, PreferencesHelper().loadDownloadLocation() && DownloadUtil.isSdCardAvailable(), requiredStorageSpace.toLong())
            }
        } catch (e: Exception) {

        }
        return true
    }

    /**
     * Logs the click, builds a DownloadItem keyed by account id and media id, and derives its
     * bitrate, kid flag, network and storage options, expiry and artwork. It then queues the item
     * and sends a "start" analytics event. A null mediaItem throws at the first line, and a null
     * account id throws at requireNonNull.
     */
    fun downloadVideoOffline(mediaItem: MediaItem?, forceOnAnyNetwork: Boolean) {

        mediaItem!!.getImage(160f, 90f, 1.777f)

        val logglyAttributes = LogglyAttributes()
        logglyAttributes.event = "_content.download"
        logglyAttributes.action = "onDownloadClick"
        logglyAttributes.message = "on download click"
        logglyAttributes.mediaObj = MediaObj(mediaItem)
        logglyAttributes.module = "Download"
        logglyAttributes.setLevel(Loggly.LogglyType.INFO)
        Loggly.log(logglyAttributes)

        // The whole MediaObj is stored as Gson JSON metadata on the download record.
        val metadata = Gson().toJson(MediaObj(mediaItem))
        L.e("MediaObj onStreamDataRequired: " + MediaObj(mediaItem))
        val mbr = if (PreferencesHelper().loadDownloadQuality()) {
            ContentfulUtil.getDownloadConfiguration()?.maxDownloadBitrate
        } else {
            ContentfulUtil.getDownloadConfiguration()?.minDownloadBitrate
        }
        val itemBuilder = DownloadItem(Objects.requireNonNull(MediaContentUtil.accountId), mediaItem.id)
        var bitrate: Float = 100000f
        if (mbr != null && mbr != "") {
            // Same bitrate rules as checkMemoryWarning, except that it compares with
            // FeatureDownload.TYPE_ABSOLUTE, and fraction mode also stores the raw fraction on the
            // item.
            bitrate = if (FeatureDownload.TYPE_ABSOLUTE.equals(ContentfulUtil.getDownloadConfiguration()?.bitrateSelectionMode, ignoreCase = true)) {
                mbr.toInt().toFloat()
            } else {
                itemBuilder.bitrateFraction = mbr.toFloat()
                mbr.toFloat() * 360000
            }
        }

        itemBuilder.setMediaRating(mediaItem.contentRating)
        itemBuilder.setMetadata(metadata)
        try {
            itemBuilder.setIsKidType(false)
            val downloadConfiguration = getDownloadConfiguration()
            // The filter is read by position: the text after "=" in the first comma part lists the
            // criteria, and the text after "=" in the second lists their values. For
            // "k=ratings+genre,v=G|PG+Kids|Family", criterion 0 "ratings" accepts G or PG and
            // criterion 1 "genre" accepts Kids or Family.
            val sc = downloadConfiguration?.downloadListFilter?.split(",")!!
            val es = sc[0].split("=")
            val mls = sc[1].split("=")
            val es1 = es[1].split("+")
            val mls1 = mls[1].split("+")

            // Both flags start true, so a criterion the filter does not name never blocks kid
            // type. A named criterion sets its flag only from whether any listed value matches.
            var radVal = true
            var genreVal = true
            var i = 0
            val index = es1.size

            while (i < index) {
                var found = false
                if (es1[i].equals("ratings", ignoreCase = true)) {
                    radVal = false
                    val split = mls1[i].split("|")
                    for (s in split) {
                        // Ratings match case-insensitively, but genres below need an exact,
                        // case-sensitive entry in the item's genre list.
                        if (mediaItem.contentRating != null && mediaItem.contentRating.equals(s, ignoreCase = true)) {
                            found = true
                        }
                    }
                    radVal = found
                }
                found = false
                if (es1[i].equals("genre", ignoreCase = true)) {
                    genreVal = false
                    val split = mls1[i].split("|")
                    for (s in split) {
                        if (mediaItem.genre != null && mediaItem.genre!!.contains(s)) {
                            found = true
                        }
                    }
                    genreVal = found
                }
                i++
            }
            // Rating "PG" with genres ["Drama"], checked against the example filter, gives radVal
            // true and genreVal false, so the item is not kid type.
            itemBuilder.setIsKidType(radVal && genreVal)
        } catch (e: Exception) {
            // Any parse failure marks the item as kid type: a null configuration, a missing comma
            // or "=", or fewer value lists than criteria.
            itemBuilder.setIsKidType(true)
        }

        itemBuilder.setSmilUri(mediaItem.mediaUrl)
        itemBuilder.setPlaybackProgress(mediaItem.progress)
        itemBuilder.bitrateEstimate = bitrate.toInt()
        // forceOnAnyNetwork overrides the user's mobile-data setting for this one download only.
        itemBuilder.setDownloadOnMobileNetwork(forceOnAnyNetwork || PreferencesHelper().loadDownloadOnMobileData())
        // The statement after this one turns validity hours into an absolute expiry time. The
        // 720-hour default is 2,592,000,000 ms, thirty days after now.
        itemBuilder.setSdcard(PreferencesHelper().loadDownloadLocation() && DownloadUtil.isSdCardAvailable())
        // validity is configured in hours, defaulting to 720
        itemBuilder.setMaxValidity((getDownloadConfiguration()?.maxDownloadValidity ?: 720) * (60 * 60 * 1000L) + System.currentTimeMillis())

        //thumbnail
        if (mediaItem.getImage(640f, 360f, 1.777f) != null) {
            // The thumbnail uses a 640×360 image at a 16:9 ratio and the championship logo a 40×40
            // square. Each is looked up twice, once for the null check and once for the value.
            itemBuilder.setThumbnailRemoteUri(mediaItem.getImage(640f, 360f, 1.777f)!!.uri)
        }
        if (mediaItem.getChampionshipLogo(40f, 40f, 1f) != null) {
            itemBuilder.setChampionshipRemoteUri(mediaItem.getChampionshipLogo(40f, 40f, 1f)?.uri)
        }

        // The analytics event is sent after the item is handed to the download manager and
        // describes the same item.
        DownloadHelper.getDownloadManger().addDownload(itemBuilder)
        getAnalytic()?.logDownloadAttribute(itemBuilder, "start", "_content.download", "", "")
    }

    /**
     * Update the specific Season data to main content object (MediaItem)..
     */
    fun updateEpisodeMetadataOnMediaItem(mediaItem: MediaItem?, loadedEpisodeMediaItem: Season?) {
        // If either argument is null, nothing is changed.
        if (loadedEpisodeMediaItem == null || mediaItem == null) return
        //updating info
        mediaItem.episodeCount = loadedEpisodeMediaItem.episodeCount!!
        mediaItem.seasonNumber = loadedEpisodeMediaItem.seasonNumber
        val pcs = loadedEpisodeMediaItem.parentalControl
        // Only the first parental-control entry counts, and its rating fills both contentRating
        // and parentalControl. A missing or empty list clears both.
        if (pcs != null && pcs.isNotEmpty()) {
            mediaItem.contentRating = pcs[0].rating
            mediaItem.parentalControl = pcs[0].rating
        } else {
            mediaItem.contentRating = null
            mediaItem.parentalControl = null
        }
        val mediaImages = loadedEpisodeMediaItem.images
        // Unlike the rating, existing images are kept when the season has none.
        if (mediaImages != null && mediaImages.size > 0) {
            mediaItem.images = ImageWrapper.getImages(mediaImages)
        }
        mediaItem.isCcAvailable = loadedEpisodeMediaItem.isCcAvailable
        // A missing year becomes "", not null, which affects how createParamsForPlaylist fills the
        // year tokens.
        mediaItem.releaseYear = if (loadedEpisodeMediaItem.releaseYear != null) loadedEpisodeMediaItem.releaseYear.toString() else ""
        mediaItem.genre = loadedEpisodeMediaItem.genres
        mediaItem.setCast(loadedEpisodeMediaItem.cast)
        mediaItem.setDirectors(loadedEpisodeMediaItem.director)
        mediaItem.countries = loadedEpisodeMediaItem.countries
        mediaItem.availableTill = loadedEpisodeMediaItem.availableTill
        mediaItem.availableDays = loadedEpisodeMediaItem.availableDays
    }

    /**
     * A null configuration is not cached, so the next call asks ContentfulUtil again.
     */
    private fun getDownloadConfiguration(): FeatureDownload? {
        if (featureDownload == null) {
            featureDownload = ContentfulUtil.getDownloadConfiguration()
        }
        return featureDownload
    }

    private fun getAnalytic(): AnalyticHelper? {
        if (analyticHelper == null) {
            analyticHelper = AnalyticHelper()
        }
        return analyticHelper
    }

    /**
     * Returns true only when playback may go ahead. A non-"free" item for a logged-out user
     * records the rating and tags and starts registration or login. A "paid" item for an
     * unsubscribed user shows PURCHASE_REQUIRED. A null purchase mode counts as not free. context
     * must be an Activity, or the cast throws.
     */
    fun checkIsPlayable(mediaItem: MediaItem, context: Context, trustedAuthUtil: TrustedAuthUtil, errorUtil: ErrorUtil): Boolean {
        if (!("free".equals(mediaItem.purchaseMode, ignoreCase = true))
                && !CreateApp.isLoggedIn()
        ) {
            // When the activity is finishing, the UI is skipped but the method still returns
            // false.
            if (!(context as Activity).isFinishing) {
                val tags = mediaItem.genre
                var tag: String? = null
                if (tags != null) {
                    if (!tags.isEmpty()) {
                        // Joins the non-empty genres with commas: rating "PG" with ["Drama", "",
                        // "Kids"] is stored as "PG~Drama,Kids". With no usable genre, the tag part
                        // is the text "null".
                        for (i in tags.indices) {
                            if (tags[i].length > 0) {
                                if (tag == null) {
                                    tag = tags[i]
                                } else {
                                    tag = "$tag,${tags[i]}"
                                }
                            }
                        }
                    }
                }
                CreateApp.setCurrentDetailPageContentRating("${mediaItem.contentRating}~$tag")
                trustedAuthUtil.doRegistrationOrLogin(false, context, context, true, true)
            }
            return false
        } else if (("paid".equals(mediaItem.purchaseMode, ignoreCase = true) && !CreateApp.isSubscribed())) {
            if (!(context as Activity).isFinishing) {
                errorUtil.showError(ErrorCodes.PURCHASE_REQUIRED.value)
            }
            return false
        }
        return true
    }

    /**
     * Treats an item as free when the user is logged in or its purchase mode is "free", ignoring
     * case.
     */
    private fun isItemFree(mediaItem: MediaItem): Boolean {
        return CreateApp.isLoggedIn() ||
                "free".equals(mediaItem.purchaseMode, ignoreCase = true)
    }

}
