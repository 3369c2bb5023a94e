/*
 * Reads the app's settings out of the content data held by the CreateApp singleton and turns them
 * into typed objects for the player, downloads, search, support, intro, analytics, revenue, user
 * and profile management, articles, catalog, EPG, base settings and advertising. Almost every
 * getter starts at getFeature, which finds the application item by a fixed id, filters its feature
 * references and keeps the ones getItems selects for a feature name. The getter then copies fields
 * from the first selected item into a fresh model object; profile management and advertising
 * instead walk every item, so the last one wins. Theme references are resolved through
 * ContentfulData.getTheme, each time together with a static theme from ThemeEngine. A few small
 * predicates test an age, or the subscription type, source or customer type stored through
 * PreferencesHelper, against a list of allowed values; this class keeps no state of its own, so
 * every call reads whatever data CreateApp holds at that moment.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.CreateApp
import com.syrabex.create.helpers.PreferencesHelper
import com.syrabex.create.models.FeatureAdvertisement
import com.syrabex.create.models.FeatureAnalytics
import com.syrabex.create.models.FeatureArticle
import com.syrabex.create.models.FeatureCatalog
import com.syrabex.create.models.FeatureDownload
import com.syrabex.create.models.FeatureIntro
import com.syrabex.create.models.FeatureProfileManagement
import com.syrabex.create.models.FeatureRevenue
import com.syrabex.create.models.FeatureSearch
import com.syrabex.create.models.FeatureSupport
import com.syrabex.create.models.FeatureUserManagement
import com.syrabex.create.mvvm.rest.models.contentful.AuthConfiguration
import com.syrabex.create.mvvm.rest.models.contentful.BaseConfiguration
import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData
import com.syrabex.create.mvvm.rest.models.contentful.ErrorConfiguration
import com.syrabex.create.mvvm.rest.models.contentful.Item
import com.syrabex.create.mvvm.rest.models.contentful.MaintenanceConfiguration
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.utils.L
import com.syrabex.epg.model.EpgConfig

import java.util.ArrayList
import java.util.HashMap

/**
 * Only holds a companion object, so every helper is called as ContentfulUtil.name() and no
 * instance is ever needed.
 */
class ContentfulUtil {

    companion object {
        /**
         * Returns true as soon as one entry admits age: the word "all" in any case, the exact
         * number as text, or an inclusive "min-max" range. For age 12, "ALL", "12" and "10-14" all
         * match, while "13-18" and "adult" do not. An empty list returns false.
         */
        fun hasAgeInList(age: Int, ageList: List<String>): Boolean {
            // Entries are checked in list order, and the first match ends the scan, so later
            // malformed entries are never parsed.
            for (ageItem in ageList) {
                // This is a text comparison, so "012" does not equal age 12; such an entry only
                // counts if it also works as a range.
                if (ageItem.equals("all", ignoreCase = true) || ageItem.equals(age.toString(), ignoreCase = true)) return true
                else {
                    // Each entry gets its own try, so one bad entry cannot stop later entries from
                    // being checked.
                    try {
                        // Splits on every hyphen: "1-2-3" gives three pieces and is read as the
                        // range 1..2, and "-5" gives an empty first piece.
                        val range = ageItem.split("-")
                        // A single piece such as "adult" has no hyphen and is skipped without
                        // parsing.
                        if (range.size > 1) {
                            // toInt does not trim, so " 10" or an empty piece (from "10-" or "-5")
                            // throws NumberFormatException, which the catch below swallows before
                            // the loop moves on.
                            val min = range[0].toInt()
                            val max = range[1].toInt()
                            // Both ends are inclusive. A reversed range such as "18-10" never
                            // matches, because no age is both at least 18 and at most 10.
                            if (min <= age && age <= max) return true
                        }
                    } catch (e: Exception) {
                        // Do nothing.
                    }
                }
            }
            // Reached when the list is empty or no entry matched or parsed.
            return false
        }

        /**
         * Fetches the application item by a fixed id from the loaded content data, or returns null
         * while the app or its data is absent. getFeature, getFIlteredFaq and getBaseConfiguration
         * all start from this item, so when it is missing every getter built on them returns its
         * default.
         */
        private fun getApplication(): Item? {
            val app = CreateApp.getsInstance()
            // Both the app instance and its content data are checked, so a call made before the
            // data is loaded returns null instead of failing.
            if (app != null && app.contentfulData != null)
                return app.contentfulData!!.getItem("7kOKcw9FlPrcCzy7mkdxyc")
            return null
        }

        /**
         * Matches the user's subscription against allowed types, ignoring case. The type comes
         * from the stored account details. When it is missing or blank, it becomes "registered"
         * for a logged-in user and "anonymous" otherwise. A logged-in user needs an entry equal to
         * that type, while a logged-out user needs an "anonymous" entry, whatever was stored.
         */
        fun hasSubscriptionTypeInList(subscriptionTypeList: List<String>): Boolean {
            // A fresh PreferencesHelper is made on each call, so the check uses the account
            // details stored at that moment.
            val preferencesHelper = PreferencesHelper()
            var userSubscriptionTypeValue =
                preferencesHelper.accountDetailsResponse?.subscription?.subscriptionType
            // Example: a logged-in user with no stored subscription resolves to "registered", so
            // ["Registered"] matches; a stored "premium" with login matches ["PREMIUM"]. trim
            // makes a value of only spaces count as missing.
            if (userSubscriptionTypeValue == null || userSubscriptionTypeValue.trim()
                    .isEmpty()) {
                if (CreateApp.isLoggedIn()) {
                    userSubscriptionTypeValue = "registered"
                } else {
                    userSubscriptionTypeValue = "anonymous"
                }
            }

            L.e("subscription type from local$userSubscriptionTypeValue")
            if (userSubscriptionTypeValue == "") return false
            // An empty list returns false for every user, including anonymous ones.
            for (subscriptionType in subscriptionTypeList) {
                // Login state is checked again for each entry instead of once before the loop.
                if (CreateApp.isLoggedIn()) { // for registered user.
                    if (subscriptionType.equals(
                            userSubscriptionTypeValue,
                            ignoreCase = true
                        )
                    ) return true
                } else { // for anonymous user.
                    // For a logged-out user only the literal "anonymous" can match, so a list such
                    // as ["registered"] always returns false for them.
                    if (subscriptionType.equals(
                            "anonymous",
                            ignoreCase = true
                        )
                    ) return true
                }
            }
            return false
        }

        /**
         * True when the stored subscription source equals one entry, ignoring case. There is no
         * fallback value here, unlike the subscription check.
         */
        fun hasUserSourceInList(userSourceList: List<String>): Boolean {
            val preferencesHelper = PreferencesHelper()
            val userSourceValue =
                preferencesHelper.accountDetailsResponse?.subscription?.source
            L.e("userSourceValue from local$userSourceValue")
            // A missing or empty source returns false at once, even for a list that contains an
            // empty string.
            if (userSourceValue == null || userSourceValue == "") return false
            // Returns on the first match, so duplicate entries make no difference.
            for (userSource in userSourceList) {
                if (userSource.equals(userSourceValue, ignoreCase = true)) return true
            }
            return false
        }

        /**
         * Same rule as hasUserSourceInList, applied to the stored customer type: null or empty
         * returns false, otherwise the first case-insensitive match returns true.
         */
        fun hasUserTypeInList(userTypeList: List<String>): Boolean {
            val preferencesHelper = PreferencesHelper()
            val userTypeValue =
                preferencesHelper.accountDetailsResponse?.subscription?.customerType
            L.e("user type from local$userTypeValue")
            // An empty or null customer type is never matched against the list.
            if (userTypeValue == null || userTypeValue == "") return false
            for (userType in userTypeList) {
                if (userType.equals(userTypeValue, ignoreCase = true)) return true
            }
            return false
        }

        /**
         * Gives the dataUrl of the playlist on the page's first component, found through
         * getListingComponent. It returns null when the id is null, the page or its components are
         * missing, or that component has no playlist.
         */
        fun getChannelGuidFromPageId(pageExtId: String?): String? {
            val listingComponent = getListingComponent(pageExtId)
            if (listingComponent != null) {
                // Only the component getListingComponent picked is inspected; playlists on later
                // components are never read.
                val playlist = listingComponent.playlist
                if (playlist != null) {
                    return playlist.dataUrl
                }
            }
            return null
        }

        /**
         * Returns the first component of the page with this external id, or null. Only index 0 is
         * read, whatever type of component sits there.
         */
        fun getListingComponent(pageExtId: String?): PageComponent? {
            var component: PageComponent? = null
            // A null id skips the lookup entirely and returns null.
            if (pageExtId != null) {
                val app = CreateApp.getsInstance()
                val contentfulData = app?.contentfulData
                // Each step is null-safe, so a missing app, missing content data or unknown page
                // id all end with a null component.
                val page = contentfulData?.getPage(pageExtId)
                val pageComponents = page?.pageComponents
                if (pageComponents != null) {
                    // An empty component list gives null, the same as a missing one.
                    if (pageComponents.size > 0) {
                        component = pageComponents[0]
                    }
                }
            }
            return component
        }

        /**
         * Reads subscriptionMode from the first featureSubscription item. It falls back to "svod"
         * when the data, the item, its fields or the mode are absent.
         */
        fun getAppSubscriptionMode(): String {
            var subscriptionModes = "svod"
            val app = CreateApp.getsInstance()
            val contentfulData = app?.contentfulData
            // This lookup goes straight to getItems on the content data, not through the
            // application item's feature list as getFeature does.
            val featureSubscriptions = contentfulData?.getItems("featureSubscription")
            // Only index 0 is read; further featureSubscription items are ignored.
            if (featureSubscriptions != null && featureSubscriptions.size > 0) {
                val cfFieldsFeatureSubscription = featureSubscriptions[0].fields
                if (cfFieldsFeatureSubscription != null && cfFieldsFeatureSubscription.subscriptionMode != null) subscriptionModes =
                    cfFieldsFeatureSubscription.subscriptionMode!!
            }
            return subscriptionModes
        }

        /**
         * Builds the player configuration from the first featurePlayer item. Scalar settings are
         * copied only when present, so PlayerConfiguration keeps its own defaults otherwise. The
         * has* flags are always assigned. Three control sets (full screen, portrait, linear) are
         * each built by getPlayerControlConfigs from the first reference of their list. With no
         * featurePlayer item, a new default PlayerConfiguration comes back.
         */
        fun getPlayerConfiguration(): PlayerConfiguration {
            var feature: List<Item?>? = null
            val playerConfiguration = PlayerConfiguration()
            feature = getFeature("featurePlayer")
            // An empty feature list is handled like a missing one: nothing below runs.
            if (feature != null && feature.isNotEmpty()) {
                // Each null check protects the default set by PlayerConfiguration, so an item
                // without maxConcurrentPlayback leaves the default in place.
                if (feature[0]?.fields?.maxConcurrentPlayback != null) {
                    playerConfiguration.maxConcurrentPlayback =
                        feature[0]?.fields?.maxConcurrentPlayback
                }
                if (feature[0]?.fields?.playFromLastPosition != null) {
                    playerConfiguration.playFromLastPosition =
                        feature[0]?.fields?.playFromLastPosition
                }
                if (feature[0]?.fields?.maxResumePercent != null) {
                    playerConfiguration.maxResumePercent = feature[0]?.fields?.maxResumePercent
                }
                if (feature[0]?.fields?.abrMode != null) {
                    playerConfiguration.abrMode = feature[0]?.fields?.abrMode
                }
                // An empty starting profile list is treated like a missing one and keeps the
                // default.
                if (feature[0]?.fields?.abrStartingProfile != null && feature[0]?.fields?.abrStartingProfile!!.isNotEmpty()
                ) {
                    playerConfiguration.abrStartingProfile =
                        feature[0]?.fields?.abrStartingProfile
                }
                if (feature[0]?.fields?.qualityMappingMode != null) {
                    playerConfiguration.qualityMappingMode =
                        feature[0]?.fields?.qualityMappingMode
                }
                // Quality mapping is turned into a key/value map. Each filtered reference is
                // fetched again by its sys.id, and that item's fields.key maps to fields.value.
                if (feature[0]?.fields?.qualityMapping != null && feature[0]?.fields?.qualityMapping!!.isNotEmpty()) {
                    val app = CreateApp.getsInstance()
                    val contentfulData = app?.contentfulData
                    val qualityMappings =
                        contentfulData?.getFilteredItems(feature[0]?.fields?.qualityMapping)
                    // The map is assigned whenever filtering leaves at least one reference, even
                    // if none of them resolves; in that case the map is empty.
                    if (qualityMappings != null && qualityMappings.isNotEmpty()) {
                        val qualityMappingObj = HashMap<String, String>()
                        for (qualityMapping in qualityMappings!!) {
                            val app = CreateApp.getsInstance()
                            val items =
                                app?.contentfulData?.getItem(qualityMapping.sys.id)
                            // References that getItem cannot resolve are skipped. With duplicate
                            // keys, the later item overwrites the earlier value.
                            if (items != null) {
                                val key = items.fields!!.key
                                val value = items.fields!!.value
                                qualityMappingObj[key] = value
                            }
                        }
                        playerConfiguration.qualityMapping = qualityMappingObj
                    }
                }
                // These flags are set without a null check, so an item without fields passes null
                // to each of them.
                playerConfiguration.setAllowCasting(feature[0]?.fields?.hasAllowCasting())
                playerConfiguration.portraitPlayerEnabled =
                    feature[0]?.fields?.hasPortraitPlayerEnabled()
                playerConfiguration.pipPlayerEnabled =
                    feature[0]?.fields?.hasPipPlayerEnabled()
                playerConfiguration.allowOutsidePip = feature[0]?.fields?.hasAllowOutsidePip()
                // Read once and handed to every control set built below, so full-screen, portrait
                // and linear controls all share one save interval.
                val progressSaveInterval = feature[0]?.fields?.progressSaveInterval
                val app = CreateApp.getsInstance()
                val contentfulData = app?.contentfulData
                var contentfulItemFeaturePlayer: List<Item>? = null
                // Only full-screen controls go through getFilteredItems first; the portrait and
                // linear lists below are used as they come from the fields.
                contentfulItemFeaturePlayer =
                    contentfulData?.getFilteredItems(feature[0]?.fields?.fullScreenPlayerControls)

                if (contentfulItemFeaturePlayer != null && contentfulItemFeaturePlayer.isNotEmpty()) {
                    // Only the first reference is used. getPlayerControlConfigs returns null for
                    // an id it cannot resolve; the setter is then skipped and the default stays.
                    val id = contentfulItemFeaturePlayer[0]?.sys!!.id
                    val playerControlConfig = getPlayerControlConfigs(id, progressSaveInterval)
                    if (playerControlConfig != null) playerConfiguration.setFullScreenPlayerControls(playerControlConfig)
                }
                val portraitPlayerControls =
                    feature[0]?.fields?.portraitPlayerControls
                // Portrait and linear controls follow the same rule as full-screen ones: first
                // reference only, and nothing is set if the id does not resolve.
                if (portraitPlayerControls != null && portraitPlayerControls.size > 0) {
                    val id = portraitPlayerControls[0]?.sys!!.id
                    val playerControlConfig =
                        getPlayerControlConfigs(id, progressSaveInterval)
                    if (playerControlConfig != null) playerConfiguration.setPortraitPlayerControls(playerControlConfig)
                }
                val linearPlayerControls =
                    feature[0]?.fields?.linearPlayerControls
                if (linearPlayerControls != null && linearPlayerControls.size > 0) {
                    val id = linearPlayerControls[0]?.sys!!.id
                    val playerControlConfig =
                        getPlayerControlConfigs(id, progressSaveInterval)
                    if (playerControlConfig != null) playerConfiguration.setLinearPlayerControls(playerControlConfig)
                }
                // Read last, but it does not depend on any of the control sets built above.
                playerConfiguration.debugModeEnabled =
                    feature[0]?.fields?.hasDebugModeEnabled()
            }
            return playerConfiguration
        }

        /**
         * Builds the casting configuration from the same first featurePlayer item. It copies
         * maxConcurrentPlayback, the four casting, portrait, PiP and outside-PiP flags, and one
         * control set from the first castConfigControls reference. ABR, quality mapping and the
         * three on-screen control sets stay at their defaults here. With no featurePlayer item, a
         * default object comes back.
         */
        fun getCastConfiguration(): PlayerConfiguration {
            var feature: List<Item?>? = null
            val playerConfiguration = PlayerConfiguration()
            feature = getFeature("featurePlayer")
            if (feature != null && feature.isNotEmpty()) {
                if (feature[0]?.fields?.maxConcurrentPlayback != null) {
                    playerConfiguration.maxConcurrentPlayback =
                        feature[0]?.fields?.maxConcurrentPlayback
                }

                playerConfiguration.setAllowCasting(feature[0]?.fields?.hasAllowCasting()!!)
                playerConfiguration.portraitPlayerEnabled =
                    feature[0]?.fields?.hasPortraitPlayerEnabled()!!
                playerConfiguration.pipPlayerEnabled = feature[0]?.fields?.hasPipPlayerEnabled()!!
                playerConfiguration.allowOutsidePip = feature[0]?.fields?.hasAllowOutsidePip()!!
                // The cast control set shares the feature's progressSaveInterval, just like the
                // on-screen sets in getPlayerConfiguration.
                val castConfigControls = feature[0]?.fields?.castConfigControls
                // An empty or missing castConfigControls list leaves the cast control at its
                // default.
                if (castConfigControls != null && castConfigControls.size > 0) {
                    val id = castConfigControls[0]?.sys!!.id
                    val playerControlConfig =
                        getPlayerControlConfigs(id, feature[0]?.fields?.progressSaveInterval)
                    if (playerControlConfig != null) playerConfiguration.setcastConfigControl(
                        playerControlConfig
                    )
                }
            }
            return playerConfiguration
        }

        /**
         * Returns the same progressSaveInterval that getPlayerConfiguration hands to each control
         * set, or null when there is no featurePlayer item or it has no interval.
         */
        fun getRecentlyWatchedSaveInterval(): Int? {
            var progressSaveInterval: Int? = null
            var feature: List<Item?>? = null
            feature = getFeature("featurePlayer")
            // Only the first featurePlayer item is read.
            if (feature != null && feature.isNotEmpty()) progressSaveInterval =
                feature[0]?.fields?.progressSaveInterval
            return progressSaveInterval
        }

        /**
         * Builds download settings from the first featureDownloads item, or returns null when
         * there is none. It copies limits, storage and track-selection switches, bitrate bounds,
         * the selection mode and the list filter, then resolves a theme.
         */
        fun getDownloadConfiguration(): FeatureDownload? {
            val featureDownload: FeatureDownload? = null
            var feature: List<Item?>? = null
            feature = getFeature("featureDownloads")

            if (feature != null && feature.isNotEmpty()) {
                val featureDownload = FeatureDownload()
                val app = CreateApp.getsInstance()
                app?.contentfulData?.getItem(feature[0]?.fields!!.filter.sys.id)
                featureDownload.maxDownloadValidity = feature[0]?.fields?.maxDownloadValidity!!
                featureDownload.maxDownloads = feature[0]?.fields?.maxDownloads!!
                featureDownload.maxConcurrentDownloads =
                    feature[0]?.fields?.maxConcurrentDownloads!!
                featureDownload.allowStorageSelection = feature[0]?.fields?.allowStorageSelection!!
                featureDownload.allowVideoTrackSelection =
                    feature[0]?.fields?.allowVideoTrackSelection!!
                featureDownload.allowAudioTrackSelection =
                    feature[0]?.fields?.allowAudioTrackSelection!!
                // Unlike the switches above, subtitle selection and the bitrate and filter fields
                // below are copied even when null.
                featureDownload.allowSubtitleTrackSelection =
                    feature[0]?.fields?.allowSubtitleTrackSelection
                featureDownload.maxDownloadBitrate = feature[0]?.fields?.maxDownloadBitrate
                featureDownload.minDownloadBitrate = feature[0]?.fields?.minDownloadBitrate
                featureDownload.bitrateSelectionMode = feature[0]?.fields?.bitrateSelectionMode
                featureDownload.downloadListFilter = feature[0]?.fields?.downloadListFilter
                val app1 = CreateApp.getsInstance()
                val contentfulData = app1?.contentfulData
                var contentfulItemTheme: Item? = null
                contentfulItemTheme =
                    contentfulData?.getFilteredItem(feature[0]?.fields?.theme)
                var themeId: String? = null
                if (contentfulItemTheme?.sys != null) themeId =
                    contentfulItemTheme.sys!!.id

                val app2 = CreateApp.getsInstance()
                val contentfulData1 = app2?.contentfulData
                val theme = contentfulData1?.getTheme(
                    themeId,
                    ThemeEngine.getInstance().getStaticPageTheme("default_page")
                )
                featureDownload.theme = theme
                // Only this branch returns a built object; every path without a download item ends
                // with null.
                return featureDownload
            }
            return featureDownload
        }

        /**
         * Builds search settings from the first featureSearch item, or returns null without one.
         * The search page takes two steps: fetch the first searchPage reference by id, then build
         * a page from it with getPage.
         */
        fun getFeatureSearch(): FeatureSearch? {
            var feature: List<Item?>? = null
            val featureSearch = FeatureSearch()
            feature = getFeature("featureSearch")
            if (feature != null && feature.isNotEmpty()) {
                val contentfulSearchPage = feature[0]?.fields?.searchPage
                // An empty or missing searchPage list leaves searchPage unset while the rest is
                // still filled.
                if (contentfulSearchPage != null && contentfulSearchPage.isNotEmpty()) {
                    val item =
                        CreateApp.getsInstance().contentfulData.getItem(contentfulSearchPage[0]?.sys!!.id)
                    // An id that getItem cannot resolve also leaves searchPage unset.
                    if (item != null) featureSearch.searchPage =
                        CreateApp.getsInstance().contentfulData.getPage(item)
                }
                // The two switches and the five limits are copied with no range checks, so a
                // minimum query length above the maximum is stored as given.
                featureSearch.setEnableSearchHistory(feature[0]?.fields!!.enableSearchHistory)

                featureSearch.setEnableSearchSuggestions(feature[0]?.fields!!.enableSearchSuggestions)
                // Each limit is converted with toInt before it is stored.
                featureSearch.maxSearchHistoryCount =
                    feature[0]?.fields!!.maxSearchHistoryCount!!.toInt()
                featureSearch.maxSearchResultsCount =
                    feature[0]?.fields!!.maxSearchResultsCount!!.toInt()
                featureSearch.maxSearchSuggestionCount =
                    feature[0]?.fields!!.maxSearchSuggestionCount!!.toInt()
                featureSearch.minimumSearchQueryLength =
                    feature[0]?.fields!!.minimumSearchQueryLength!!.toInt()
                featureSearch.maximumSearchQueryLength =
                    feature[0]?.fields!!.maximumSearchQueryLength!!.toInt()
                // Ratios and both filters are passed through without being read here.
                featureSearch.searchSuggestionTypeRatio =
                    feature[0]?.fields!!.searchSuggestionTypeRatio
                featureSearch.searchResultTypeRatio =
                    feature[0]?.fields!!.searchResultTypeRatio
                featureSearch.searchResultsFilter = feature[0]?.fields!!.searchResultsFilter

                featureSearch.searchSuggestionsFilter =
                    feature[0]?.fields!!.searchSuggestionsFilter

                return featureSearch
            }
            return null
        }

        /**
         * Builds support settings from the first featureSupport item: error configurations, a
         * theme, the log level and the FAQ link. Without that item, an empty FeatureSupport is
         * returned, never null.
         */
        fun getFeatureSupport(): FeatureSupport {
            var feature: List<Item?>? = null
            feature = getFeature("featureSupport")
            val featureSupport = FeatureSupport()
            if (feature != null && feature.isNotEmpty()) {

                val app = CreateApp.getsInstance()
                val contentfulData = app?.contentfulData
                // Error entries come from the filtered errorConfiguration references; an empty
                // result leaves errorConfiguration at its default.
                val contentfulErrorConfigurations = contentfulData?.getFilteredItems(feature[0]?.fields?.errorConfiguration)
                if (contentfulErrorConfigurations != null && contentfulErrorConfigurations.isNotEmpty()) {
                    featureSupport.errorConfiguration =
                        getErrorConfigurations(contentfulErrorConfigurations)
                }

                val app1 = CreateApp.getsInstance()
                val contentfulData1 = app1?.contentfulData
                // The theme follows the pattern used across this class: one filtered item, its
                // sys.id or null, then getTheme with default_page.
                val contentfulItem = contentfulData1?.getFilteredItem(feature[0]?.fields?.theme)
                var id: String? = null
                if (contentfulItem?.sys != null) id = contentfulItem.sys!!.id

                val app2 = CreateApp.getsInstance()
                val contentfulData2 = app2?.contentfulData
                val theme = contentfulData2?.getTheme(
                    id,
                    ThemeEngine.getInstance().getStaticPageTheme("default_page")
                )
                featureSupport.theme = theme

                featureSupport.logLevel = feature[0]?.fields?.logLevel
                // faqLink from the content is stored in the faqLevel property.
                featureSupport.faqLevel = feature[0]?.fields?.faqLink
            }
            return featureSupport
        }

        /**
         * Returns intro settings from the first featureIntro item, or null when there is none.
         */
        fun getFeatureIntro(): FeatureIntro? {
            var feature: List<Item?>? = null
            var featureIntro: FeatureIntro? = null
            featureIntro = FeatureIntro()
            feature = getFeature("featureIntro")
            if (feature != null && feature.isNotEmpty()) {
                featureIntro.name = feature[0]?.fields?.name
                featureIntro.filter = feature[0]?.fields?.filter
                val app = CreateApp.getsInstance()
                val contentfulData = app?.contentfulData
                // introContent receives the filtered item list itself, not converted models, and
                // is null when the content data is missing.
                val featureIntroItems =
                    contentfulData?.getFilteredItems(feature[0]?.fields?.introContent)

                featureIntro.introContent = featureIntroItems
                // The three switches are copied as given, with no defaults applied here.
                featureIntro.isAllowSkip = feature[0]?.fields!!.allowSkip
                featureIntro.isAllowBackNavigation = feature[0]?.fields!!.allowBackNavigation
                featureIntro.isShowProgressIndicator = feature[0]?.fields!!.showProgressIndicator
                featureIntro.showStrategy = feature[0]?.fields?.showStrategy
                val app1 = CreateApp.getsInstance()
                val contentfulData1 = app1?.contentfulData
                // Theme resolution works as in the other getters: the first filtered theme
                // reference's id, or null, is passed to getTheme with default_page.
                val contentfulItem = contentfulData1?.getFilteredItem(feature[0]?.fields?.theme)
                var id: String? = null
                if (contentfulItem?.sys != null) id = contentfulItem.sys!!.id

                val app2 = CreateApp.getsInstance()
                val contentfulData2 = app2?.contentfulData
                val theme = contentfulData2?.getTheme(
                    id,
                    ThemeEngine.getInstance().getStaticPageTheme("default_page")
                )
                featureIntro.theme = theme
                // showStrategy and showIntro are copied as stored; nothing here reads them.
                featureIntro.showIntro = feature[0]?.fields?.showIntro
                return featureIntro

            }
            return null
        }

        /**
         * Copies name and analyticsIntegrations from the first featureAnalytics item. The object
         * is returned even without that item, with both fields at their defaults.
         */
        fun getFeatureAnalytics(): FeatureAnalytics {
            var feature: List<Item?>? = null
            feature = getFeature("featureAnalytics")
            val featureAnalytics = FeatureAnalytics()
            if (feature != null && feature.isNotEmpty()) {
                featureAnalytics.name = feature[0]?.fields?.name
                featureAnalytics.analyticsIntegrations = feature[0]?.fields?.analyticsIntegrations

            }
            return featureAnalytics
        }

        /**
         * Returns revenue settings from the first featureRevenue item, or null. Each of the four
         * pages (product listing, product details, purchase history, checkout) follows the same
         * steps: take the first reference, fetch the item by sys.id, build the page with getPage,
         * and leave the property unset if the item is not found.
         */
        fun getFeatureRevenue(): FeatureRevenue? {
            var feature: List<Item?>? = null
            val featureRevenue = FeatureRevenue()
            feature = getFeature("featureRevenue")
            if (feature != null && feature.isNotEmpty()) {
                val productListingPage = feature[0]?.fields?.productListingPage
                // Only the first reference of each page list is used, and an empty list skips that
                // page.
                if (productListingPage != null && productListingPage.isNotEmpty()) {
                    val item =
                        CreateApp.getsInstance().contentfulData.getItem(productListingPage[0]?.sys!!.id)
                    if (item != null) featureRevenue.productListingPage =
                        CreateApp.getsInstance().contentfulData.getPage(item)
                }
                val productDetailsPage = feature[0]?.fields?.productDetailsPage
                if (productDetailsPage != null && productDetailsPage.isNotEmpty()) {
                    val item =
                        CreateApp.getsInstance().contentfulData.getItem(productDetailsPage[0]?.sys!!.id)
                    if (item != null) featureRevenue.productDetailsPage =
                        CreateApp.getsInstance().contentfulData.getPage(item)
                }
                val purchaseHistoryPage = feature[0]?.fields?.purchaseHistoryPage
                if (purchaseHistoryPage != null && purchaseHistoryPage.isNotEmpty()) {
                    val item =
                        CreateApp.getsInstance().contentfulData.getItem(purchaseHistoryPage[0]?.sys!!.id)
                    if (item != null) featureRevenue.purchaseHistoryPage =
                        CreateApp.getsInstance().contentfulData.getPage(item)
                }
                // The checkout page is resolved independently of the other three, so one missing
                // page does not affect the rest.
                val checkoutPage = feature[0]?.fields?.checkoutPage
                if (checkoutPage != null && checkoutPage.isNotEmpty()) {
                    val item =
                        CreateApp.getsInstance().contentfulData.getItem(checkoutPage[0]?.sys!!.id)
                    if (item != null) featureRevenue.checkoutPage =
                        CreateApp.getsInstance().contentfulData.getPage(item)
                }
                // revenueMode and allowedPaymentMethods are copied with no lookups.
                featureRevenue.revenueMode = feature[0]?.fields?.revenueMode
                featureRevenue.allowedPaymentMethods =
                    feature[0]?.fields?.allowedPaymentMethods
                return featureRevenue
            }
            return null
        }

        /**
         * Builds user management settings from the featureUserManagement items. For the stored
         * identity provider "guest", the list is first narrowed to items whose loginMethods is
         * non-empty and lacks "guest". Every field, the auth configurations and the four themes
         * then come from the first remaining item. With none left, an empty object is returned.
         */
        fun getFeatureUserManagement(): FeatureUserManagement {
            var feature: List<Item?>? = null
            val featureUserManagement = FeatureUserManagement()
            var features: ArrayList<Item>? = ArrayList()
            val preferencesHelper = CreateApp.getPreferencesHelper()
            // The identity provider comes from the app-wide PreferencesHelper, not from a fresh
            // instance as in the predicates above.
            val userType = preferencesHelper!!.identityProvider
            feature = getFeature("featureUserManagement")

            // Example: item A has ["guest","email"] and item B has ["email"]. A guest provider
            // keeps only B, so B supplies every field; any other provider leaves A first. In the
            // guest case, items whose loginMethods is null or empty are dropped.
            if ("guest" == userType && feature != null) {
                for (item in feature!!) {
                    val loginMethods = item!!.fields!!.loginMethods
                    loginMethods?.let {
                        if (it.size > 0 && !it.contains("guest")) {
                            features?.add(item)
                        }
                    }
                }
                // The narrowed list replaces the original, so it can be empty even when feature
                // items exist; the check below then returns defaults.
                feature = features
            }


            if (feature != null && feature.isNotEmpty()) {
                val app = CreateApp.getsInstance()
                val contentfulData = app?.contentfulData
                // Auth configurations are converted only when filtering leaves at least one;
                // otherwise the property keeps its default.
                val authConfigurations =
                    contentfulData?.getFilteredItems(feature[0]?.fields?.authConfigurations)
                if (authConfigurations != null && authConfigurations.isNotEmpty()) {
                    featureUserManagement.authConfigurations =
                        getAuthConfigurations(authConfigurations)
                }
                // The scalar fields are copied as stored, including nulls; length limits, age
                // bounds, date bounds and regexes are not checked against each other here.
                featureUserManagement.registrationMethods =
                    feature[0]?.fields?.registrationMethods
                featureUserManagement.showLoginPopup = feature[0]?.fields?.showLoginPopup
                featureUserManagement.loginMethods = feature[0]?.fields?.loginMethods
                featureUserManagement.firstNameMaxChars = feature[0]?.fields?.firstNameMaxChars

                featureUserManagement.firstNameMinChars = feature[0]?.fields?.firstNameMinChars
                featureUserManagement.lastNameMaxChars = feature[0]?.fields?.lastNameMaxChars
                featureUserManagement.lastNameMinChars = feature[0]?.fields?.lastNameMinChars
                featureUserManagement.minPasswordChars = feature[0]?.fields?.minPasswordChars
                featureUserManagement.maxPasswordChars = feature[0]?.fields?.maxPasswordChars
                featureUserManagement.ageMinimumYears = feature[0]?.fields?.ageMinimumYears
                featureUserManagement.ageMaxYears = feature[0]?.fields?.ageMaxYears
                featureUserManagement.dobPickerMinimumDate =
                    feature[0]?.fields?.dobPickerMinimumDate
                featureUserManagement.dobPickerMaxDate = feature[0]?.fields?.dobPickerMaxDate
                featureUserManagement.dobDisplayFormat = feature[0]?.fields?.dobDisplayFormat
                featureUserManagement.firstNameValidationRegex =
                    feature[0]?.fields?.firstNameValidationRegex
                featureUserManagement.lastNameValidationRegex =
                    feature[0]?.fields?.lastNameValidationRegex
                featureUserManagement.emailValidationRegex =
                    feature[0]?.fields?.emailValidationRegex
                featureUserManagement.passwordRegex = feature[0]?.fields?.passwordRegex
                featureUserManagement.genderList = feature[0]?.fields?.genderList
                // These three switches go through setters instead of property assignment, and they
                // take the stored value even when it is null.
                featureUserManagement.setAllowRegistrationWithoutTosAgreement(feature[0]?.fields?.allowRegistrationWithoutTosAgreement)
                featureUserManagement.setAllowRegistrationWithoutPrivacyAgreement(feature[0]?.fields?.allowRegistrationWithoutPrivacyAgreement)
                featureUserManagement.setAllowProfileInfoSkipping(feature[0]?.fields?.allowProfileInfoSkipping)
                featureUserManagement.resetPasswordHost =
                    feature[0]?.fields?.resetPasswordHost
                featureUserManagement.allowPasswordReveal =
                    feature[0]?.fields?.allowPasswordReveal
                // emailVerification, showDeleteAccountButton and forgotPasswordCodeTimer are only
                // filled here, not in getFeatureUserManagementWithMethod.
                featureUserManagement.emailVerification =
                    feature[0]?.fields?.emailVerification
                featureUserManagement.showDeleteAccountButton =
                    feature[0]?.fields?.showDeleteAccountButton
                featureUserManagement.forgotPasswordCodeTimer =
                    feature[0]?.fields?.forgotPasswordCodeTimer
                // Each of the four themes takes two steps: getFilteredItem picks one item from its
                // reference list, then getTheme gets that item's sys.id, or null, together with
                // default_page.
                val app1 = CreateApp.getsInstance()
                val contentfulData1 = app1?.contentfulData
                val contentfulItemTheme =
                    contentfulData1?.getFilteredItem(feature[0]?.fields?.loginTheme)
                var themeId: String? = null
                if (contentfulItemTheme?.sys != null) themeId =
                    contentfulItemTheme.sys!!.id

                val app2 = CreateApp.getsInstance()
                val contentfulData2 = app2?.contentfulData
                val loginTheme = contentfulData2?.getTheme(
                    themeId,
                    ThemeEngine.getInstance().getStaticPageTheme("default_page")
                )
                featureUserManagement.loginTheme = loginTheme


                val app3 = CreateApp.getsInstance()
                val contentfulData3 = app3?.contentfulData
                val contentfulItemProfileTheme =
                    contentfulData3?.getFilteredItem(feature[0]?.fields?.profileTheme)
                var profileThemeId: String? = null
                if (contentfulItemProfileTheme?.sys != null) profileThemeId =
                    contentfulItemProfileTheme.sys!!.id

                val app4 = CreateApp.getsInstance()
                val contentfulData4 = app4?.contentfulData
                val profileTheme = contentfulData4?.getTheme(
                    profileThemeId,
                    ThemeEngine.getInstance().getStaticPageTheme("default_page")
                )
                // The profile theme is resolved from its own reference list, separate from the
                // login theme above.
                featureUserManagement.profileTheme = profileTheme


                val app5 = CreateApp.getsInstance()
                val contentfulData5 = app5?.contentfulData
                val contentfulItemRegTheme =
                    contentfulData5?.getFilteredItem(feature[0]?.fields?.registrationTheme)
                var regThemeId: String? = null
                if (contentfulItemRegTheme?.sys != null) regThemeId =
                    contentfulItemRegTheme.sys!!.id

                val app6 = CreateApp.getsInstance()
                val contentfulData6 = app6?.contentfulData
                val regTheme = contentfulData6?.getTheme(
                    regThemeId,
                    ThemeEngine.getInstance().getStaticPageTheme("default_page")
                )
                // Registration uses the same two-step theme lookup, from registrationTheme.
                featureUserManagement.registrationTheme = regTheme


                val app7 = CreateApp.getsInstance()
                val contentfulData7 = app7?.contentfulData
                val contentfulItemResetPasswordTheme =
                    contentfulData7?.getFilteredItem(feature[0]?.fields?.resetPasswordTheme)
                var resetPasswordThemeId: String? = null
                if (contentfulItemResetPasswordTheme?.sys != null) {
                    resetPasswordThemeId =
                        contentfulItemResetPasswordTheme.sys!!.id
                }
                val app8 = CreateApp.getsInstance()
                val contentfulData8 = app8?.contentfulData
                // The reset-password theme is the last step, and this branch has no return of its
                // own; the method always falls through to return the same object.
                featureUserManagement.resetPasswordTheme = contentfulData8?.getTheme(
                    resetPasswordThemeId,
                    ThemeEngine.getInstance().getStaticPageTheme("default_page")
                )

            }
            return featureUserManagement
        }

        /**
         * Scalar fields and authConfigurations both come from the first feature item whose
         * loginMethods contain method.
         */
        fun getFeatureUserManagementWithMethod(method: String?): FeatureUserManagement {
            var feature: List<Item?>? = null
            val featureUserManagement = FeatureUserManagement()
            feature = getFeature("featureUserManagement")
            // Starts as an empty list, so with no matching item the check below sees an empty list
            // and copies nothing.
            var authConfigurations: List<Item>? = ArrayList()
            var filteredFeatures: ArrayList<Item> = ArrayList()

            if (feature != null) {
                for (item in feature) {
                    // Items without loginMethods are skipped and can never be the match.
                    if (item?.fields?.loginMethods != null) {
                        val loginMethods = item?.fields?.loginMethods

                        loginMethods?.let {
                            // contains compares exact values, so the method must match an entry in
                            // the same case.
                            if (it.contains(method)) {
                                filteredFeatures?.add(item)
                                // filteredFeatures.size is exactly 1 only right after the first
                                // add, so only the first matching item's authConfigurations are
                                // resolved, and later matches cannot replace them.
                                if (filteredFeatures.size == 1) authConfigurations =
                                    CreateApp.getsInstance()?.contentfulData?.getFilteredItems(
                                        item?.fields?.authConfigurations
                                    )
                            }
                        }
                    }
                }
            }


            // Nothing is copied unless the first matching item resolved at least one auth
            // configuration; a match whose auth list is empty leaves the result at its defaults
            // even when filteredFeatures is non-empty.
            if (authConfigurations != null && authConfigurations!!.isNotEmpty() && filteredFeatures.isNotEmpty()) {
                if (authConfigurations!!.isNotEmpty()) {
                    authConfigurations?.let {
                        featureUserManagement.authConfigurations =
                            getAuthConfigurations(it)
                    }
                }

                // The same scalar fields as getFeatureUserManagement are copied, except
                // emailVerification, showDeleteAccountButton and forgotPasswordCodeTimer. None of
                // the four themes is resolved here, so those stay at their defaults.
                featureUserManagement.registrationMethods =
                    filteredFeatures[0]?.fields?.registrationMethods

                featureUserManagement.showLoginPopup = filteredFeatures[0]?.fields?.showLoginPopup
                featureUserManagement.loginMethods = filteredFeatures[0]?.fields?.loginMethods
                featureUserManagement.firstNameMaxChars =
                    filteredFeatures[0]?.fields?.firstNameMaxChars

                featureUserManagement.firstNameMinChars =
                    filteredFeatures[0]?.fields?.firstNameMinChars
                featureUserManagement.lastNameMaxChars =
                    filteredFeatures[0]?.fields?.lastNameMaxChars
                featureUserManagement.lastNameMinChars =
                    filteredFeatures[0]?.fields?.lastNameMinChars
                featureUserManagement.minPasswordChars =
                    filteredFeatures[0]?.fields?.minPasswordChars
                featureUserManagement.maxPasswordChars =
                    filteredFeatures[0]?.fields?.maxPasswordChars
                featureUserManagement.ageMinimumYears = filteredFeatures[0]?.fields?.ageMinimumYears
                featureUserManagement.ageMaxYears = filteredFeatures[0]?.fields?.ageMaxYears
                featureUserManagement.dobPickerMinimumDate =
                    filteredFeatures[0]?.fields?.dobPickerMinimumDate
                featureUserManagement.dobPickerMaxDate =
                    filteredFeatures[0]?.fields?.dobPickerMaxDate
                featureUserManagement.dobDisplayFormat =
                    filteredFeatures[0]?.fields?.dobDisplayFormat
                featureUserManagement.firstNameValidationRegex =
                    filteredFeatures[0]?.fields?.firstNameValidationRegex
                featureUserManagement.lastNameValidationRegex =
                    filteredFeatures[0]?.fields?.lastNameValidationRegex
                featureUserManagement.emailValidationRegex =
                    filteredFeatures[0]?.fields?.emailValidationRegex
                featureUserManagement.passwordRegex = filteredFeatures[0]?.fields?.passwordRegex
                featureUserManagement.genderList = filteredFeatures[0]?.fields?.genderList
                featureUserManagement.setAllowRegistrationWithoutTosAgreement(filteredFeatures[0]?.fields?.allowRegistrationWithoutTosAgreement)
                featureUserManagement.setAllowRegistrationWithoutPrivacyAgreement(filteredFeatures[0]?.fields?.allowRegistrationWithoutPrivacyAgreement)
                featureUserManagement.setAllowProfileInfoSkipping(filteredFeatures[0]?.fields?.allowProfileInfoSkipping)
                featureUserManagement.resetPasswordHost =
                    filteredFeatures[0]?.fields?.resetPasswordHost
                featureUserManagement.allowPasswordReveal =
                    filteredFeatures[0]?.fields?.allowPasswordReveal
            }

            return featureUserManagement
        }

        /**
         * Walks every featureProfileManagement item and writes all fields on each pass, so the
         * last item wins, including nulls for fields it lacks. With P1 setting maximumProfiles to
         * 5 and P2 leaving it out, the result holds null. An absent or empty list returns the
         * defaults.
         */
        fun getFeatureProfileManagement(): FeatureProfileManagement {
            var feature: List<Item?>? = null
            val featureProfileManagement = FeatureProfileManagement()
            feature = getFeature("featureProfileManagement")
            if (feature != null) {
                for (item in feature) {
                    featureProfileManagement.maximumProfiles = item?.fields?.maximumProfiles
                    featureProfileManagement.requireKidsPin = item?.fields?.requireKidsPin
                    featureProfileManagement.requireLoginToResetPin =
                        item?.fields?.requireLoginToResetPin
                    // Avatars go through setAvatar, and isFeatureProfileManagementAvailable reads
                    // them back as avatars.
                    featureProfileManagement.setAvatar(item?.fields?.avatars)
                    featureProfileManagement.profileNameMaxChars =
                        item?.fields?.profileNameMaxChars
                    featureProfileManagement.profileNameMinChars =
                        item?.fields?.profileNameMinChars
                    featureProfileManagement.profileNameValidationRegex =
                        item?.fields?.profileNameValidationRegex
                    featureProfileManagement.enableKidsMode = item?.fields?.enableKidsMode
                    featureProfileManagement.enablePushNotification =
                        item?.fields?.enablePushNotification
                    featureProfileManagement.inCorrectPinRetryCount =
                        item?.fields?.inCorrectPinRetryCount
                    featureProfileManagement.showSelectionOnStart =
                        item?.fields?.showSelectionOnStart


                    val app = CreateApp.getsInstance()
                    val contentfulData = app?.contentfulData
                    // Each theme comes from the first entry of its reference list. A null or
                    // empty list passes a null id.
                    featureProfileManagement.themeProfileList = contentfulData?.getTheme(
                        item?.fields?.themeProfileList?.firstOrNull()?.sys?.id,
                        ThemeEngine.getInstance().getStaticPageTheme("default_page")
                    )


                    val app2 = CreateApp.getsInstance()
                    val contentfulData2 = app2?.contentfulData
                    // The popup theme is paired with default_popup, while the list and details
                    // themes use default_page.
                    featureProfileManagement.themeProfilePopUp = contentfulData2?.getTheme(
                        item?.fields?.themProfilePopup?.firstOrNull()?.sys?.id,
                        ThemeEngine.getInstance().getStaticPageTheme("default_popup")
                    )


                    val app3 = CreateApp.getsInstance()
                    val contentfulData3 = app3?.contentfulData
                    featureProfileManagement.themeProfileDetails = contentfulData3?.getTheme(
                        item?.fields?.themeProfileDetails?.firstOrNull()?.sys?.id,
                        ThemeEngine.getInstance().getStaticPageTheme("default_page")
                    )


                }
            }
            return featureProfileManagement
        }

        /**
         * Builds the whole profile configuration and returns true if any of enableKidsMode,
         * avatars or maximumProfiles is non-null. It returns false only when all three are null.
         * Each call rebuilds the object, so calling this before getFeatureProfileManagement does
         * the lookup twice.
         */
        fun isFeatureProfileManagementAvailable(): Boolean {
            val featureProfileManagement = getFeatureProfileManagement()
            if (featureProfileManagement.enableKidsMode == null) {
                if (featureProfileManagement.avatars == null) {
                    if (featureProfileManagement.maximumProfiles == null) {
                        return false
                    }
                }
            }
            return true
        }

        /**
         * Turns each filtered auth item, in order, into one AuthConfiguration with identity
         * provider, authorize and redirect URIs, client id, logout extension period, token refresh
         * interval, registration URI, additional configuration and logout redirect URI. An empty
         * input gives an empty list.
         */
        private fun getAuthConfigurations(filteredAuthConfigurations: List<Item>): List<AuthConfiguration> {
            val authConfigurations: MutableList<AuthConfiguration> = ArrayList()
            // Output order matches input order, which is the order of the references in the
            // feature item.
            for (item in filteredAuthConfigurations) {
                val authConfiguration = AuthConfiguration()
                authConfiguration.identityProvider = item.fields?.identityProvider
                authConfiguration.authorizeUrl = item.fields?.authorizeUrl
                authConfiguration.redirectUri = item.fields?.redirectUri
                authConfiguration.authClientId = item.fields?.authClientId
                authConfiguration.logoutExtendPeriod = item.fields.logoutExtendPeriod
                authConfiguration.accessTokenRefreshInterval =
                    item.fields.accessTokenRefreshInterval
                authConfiguration.registrationUri = item.fields?.registrationUri
                authConfiguration.additionalConfiguration = item.fields?.additionalConfiguration
                authConfiguration.logoutRedirectUri = item.fields?.logoutRedirectUri
                authConfigurations.add(authConfiguration)
            }
            return authConfigurations
        }

        /**
         * Turns each filtered error item, in order, into an ErrorConfiguration. Every text field
         * is copied only when fields is present and is null otherwise; the id is the item's
         * sys.id.
         */
        private fun getErrorConfigurations(filteredErrorConfigurations: List<Item>): List<ErrorConfiguration> {
            val errorConfigurations: MutableList<ErrorConfiguration> = ArrayList()
            for (i in filteredErrorConfigurations.indices) {
                val errorConfig = ErrorConfiguration()
                val errorConfiguration = filteredErrorConfigurations[i]
                // The id is null when the item has no sys block.
                errorConfig.id =
                    if (errorConfiguration.sys != null) errorConfiguration.sys!!.id else null
                errorConfig.name =
                    if (errorConfiguration.fields != null) errorConfiguration.fields!!.name else null
                errorConfig.code =
                    if (errorConfiguration.fields != null) errorConfiguration.fields!!.code else null
                errorConfig.title =
                    if (errorConfiguration.fields != null) errorConfiguration.fields!!.title else null
                errorConfig.type =
                    if (errorConfiguration.fields != null) errorConfiguration.fields!!.type else null
                errorConfig.description =
                    if (errorConfiguration.fields != null) errorConfiguration.fields!!.description else null
                errorConfig.uiType =
                    if (errorConfiguration.fields != null) errorConfiguration.fields!!.uiType else null
                errorConfig.primaryActionType =
                    if (errorConfiguration.fields != null) errorConfiguration.fields!!.primaryActionType else null
                errorConfig.redirectionData =
                    if (errorConfiguration.fields != null) errorConfiguration.fields!!.redirectionData else null
                errorConfig.secondaryActionType =
                    if (errorConfiguration.fields != null) errorConfiguration.fields!!.secondaryActionType else null
                errorConfig.primaryActionLabel =
                    if (errorConfiguration.fields != null) errorConfiguration.fields!!.primaryActionLabel else null
                errorConfig.secondaryActionLabel =
                    if (errorConfiguration.fields != null) errorConfiguration.fields!!.secondaryActionLabel else null
                errorConfig.secondaryActionDescription =
                    if (errorConfiguration.fields != null) errorConfiguration.fields!!.secondaryActionDescription else null
                errorConfig.loggingLevel =
                    if (errorConfiguration.fields != null) errorConfiguration.fields!!.loggingLevel else null
                errorConfig.serverErrorCode =
                    if (errorConfiguration.fields != null) errorConfiguration.fields!!.serverErrorCode else null
                errorConfig.faqDescription =
                    if (errorConfiguration.fields != null) errorConfiguration.fields!!.faqDescription else null
                errorConfig.faqLabel =
                    if (errorConfiguration.fields != null) errorConfiguration.fields!!.faqLabel else null
                // The same sys.id used for the id is passed as the theme id, together with
                // default_popup.
                val id = if (errorConfiguration.sys != null) errorConfiguration.sys!!.id else null
                errorConfig.theme = CreateApp.getsInstance()?.contentfulData?.getTheme(
                    id,
                    ThemeEngine.getInstance().getStaticPageTheme("default_popup")
                )

                // FAQ entries come from the item's own faqItem references through getFIlteredFaq;
                // without fields the list stays null.
                errorConfig.Faq =
                    if (errorConfiguration.fields != null) getFIlteredFaq(errorConfiguration.fields!!.faqItem) else null
                errorConfigurations.add(errorConfig)
            }
            return errorConfigurations
        }

        /**
         * Returns the filtered FAQ items for the given references, or null when the input is null
         * or filtering leaves nothing. Callers therefore never get an empty list from here.
         */
        private fun getFIlteredFaq(items: List<Item>?): List<Item>? {
            var contentfulFaqItems: List<Item>? = null
            if (items != null) {
                val application = getApplication()
                val faqs =
                    if (application?.fields != null) application.fields!!.faqItem else null
                val app = CreateApp.getsInstance()
                // The result depends only on the references passed in.
                contentfulFaqItems = app?.contentfulData?.getFilteredItems(items)
                if (contentfulFaqItems != null && contentfulFaqItems.isNotEmpty()) return contentfulFaqItems
            }
            return null
        }

        // This function returns the features matching featureName
        private fun getFeature(featureName: String?): List<Item>? {
            // Builds the result in three steps. It filters the application item's features
            // references, lets getItems pick the entries for featureName, and filters that
            // selection once more. The result is null when the application item, its features
            // field or the content data is missing, or the first filtered list is empty; otherwise
            // callers still check the list for emptiness.
            var features: List<Item>? = null
            val application = getApplication()
            val featureList = application?.fields?.features
            if (featureList != null) {
                val features1 = application.fields!!.features
                val app = CreateApp.getsInstance()
                val contentfulFeatures = app?.contentfulData?.getFilteredItems(features1)
                if (contentfulFeatures != null && contentfulFeatures.isNotEmpty()) {
                    val app1 = CreateApp.getsInstance()
                    // getItems works only on the already filtered feature list, not on every item
                    // in the content data.
                    features = app1?.contentfulData?.getItems(featureName, contentfulFeatures)
                    val app2 = CreateApp.getsInstance()
                    // The second pass runs on the narrowed list, and its result replaces the
                    // previous value.
                    features = app2?.contentfulData?.getFilteredItems(features)
                }
                return features
            }
            return features
        }

        /**
         * Reports availability from the null check on getFeature's result alone, without looking
         * at the list's size.
         */
        fun isFeatureAvailable(feature: String): Boolean {
            return getFeature(feature) != null
        }

        /**
         * Builds article settings from the first featureArticle item. The first filtered
         * relatedComponent reference is fetched by id and built into a page component with
         * default_component, and the page theme is resolved. Without that item, an empty
         * FeatureArticle is returned.
         */
        fun getFeatureArticle(): FeatureArticle {
            var feature: List<Item?>? = null
            val featureArticle = FeatureArticle()
            feature = getFeature("featureArticle")

            if (feature != null && feature.isNotEmpty()) {
                val app = CreateApp.getsInstance()
                val contentfulData: ContentfulData? = app?.contentfulData
                val relatedComponents: List<Item?>? = contentfulData?.getFilteredItems(
                    feature[0]?.fields?.relatedComponent
                )
                if (relatedComponents != null && relatedComponents.isNotEmpty()) {
                    // Only the first related component is used; an id that does not resolve leaves
                    // relatedMediaComponent unset.
                    val item =
                        CreateApp.getsInstance()?.contentfulData?.getItem(relatedComponents[0]?.sys?.id)
                    if (item != null) {
                        val app1 = CreateApp.getsInstance()
                        val contentful: ContentfulData? = app1?.contentfulData
                        featureArticle.relatedMediaComponent =
                            contentful?.getPageComponent(
                                item, ThemeEngine.getInstance()
                                    .getStaticPageTheme("default_component")
                            )
                    }
                }
                val app1 = CreateApp.getsInstance()
                val contentfulData1 = app1?.contentfulData
                // The page theme uses the usual two steps: one filtered item, then getTheme with
                // default_page.
                val contentfulItem =
                    contentfulData1?.getFilteredItem(feature[0]?.fields?.theme)
                var id: String? = null
                if (contentfulItem?.sys != null) id = contentfulItem.sys!!.id
                val app2 = CreateApp.getsInstance()
                val contentfulData2 = app2?.contentfulData
                val themeObj = contentfulData2?.getTheme(
                    id,
                    ThemeEngine.getInstance().getStaticPageTheme("default_page")
                )
                featureArticle.theme = themeObj
            }
            return featureArticle
        }

        /**
         * Builds catalog settings from the first featureCatalog item. It copies six switches, the
         * share URL, cache, line limit, metadata sets, content filter and API interval. Tabs come
         * from getDetailsMenu. Three components are built from their first filtered reference with
         * default_component, and then the page and meta themes are resolved.
         */
        fun getFeatureCatalog(): FeatureCatalog {
            var feature: List<Item?>? = null
            val featureCatalog = FeatureCatalog()
            feature = getFeature("featureCatalog")
            if (feature != null && !feature.isEmpty()) {
                // The six switches go through setters and take the stored values as given.
                featureCatalog.setAllowDownloading((feature[0]?.fields!!.allowDownloading))
                featureCatalog.setShowTrailers((feature[0]?.fields!!.showTrailers))
                featureCatalog.setAllowFavoriting((feature[0]?.fields!!.allowFavoriting))
                featureCatalog.setAllowSharing((feature[0]?.fields!!.allowSharing))
                featureCatalog.setShowPlayAction((feature[0]?.fields!!.showPlayAction))
                featureCatalog.setCollapseDescription((feature[0]?.fields!!.collapseDescription))
                featureCatalog.shareURL = feature[0]?.fields?.shareURL
                featureCatalog.cache = feature[0]?.fields?.cache
                featureCatalog.maxCollapsedLines =
                    feature[0]?.fields!!.maxCollapsedLines
                featureCatalog.sportsVodMetadata = feature[0]?.fields?.sportsVodMetadata
                featureCatalog.seriesMetadata = feature[0]?.fields?.seriesMetadata
                featureCatalog.movieMetadata = feature[0]?.fields?.movieMetadata
                featureCatalog.contentFilter = feature[0]?.fields?.contentFilter
                featureCatalog.apiInterval = feature[0]?.fields?.apiInterval

                val app = CreateApp.getsInstance()
                // Tabs are converted by getDetailsMenu from the raw tabs field, without a
                // filtering step in this method.
                featureCatalog.tabs =
                    app?.contentfulData?.getDetailsMenu(feature[0]?.fields!!.tabs)
                val app1 = CreateApp.getsInstance()
                val contentfulData = app1?.contentfulData
                val relatedComponents =
                    contentfulData?.getFilteredItems(feature[0]?.fields?.relatedMediaComponent)
                // Related media, episode listing and product listing follow the same steps: filter
                // the references, fetch the first by id, build it with getPageComponent, and skip
                // it if the id does not resolve.
                if (relatedComponents != null && relatedComponents.isNotEmpty()) {
                    val item =
                        CreateApp.getsInstance()?.contentfulData?.getItem(relatedComponents[0]?.sys?.id)
                    if (item != null) {
                        val app2 = CreateApp.getsInstance()
                        val contentful = app2?.contentfulData
                        featureCatalog.relatedMediaComponent =
                            contentful?.getPageComponent(
                                item, ThemeEngine.getInstance()
                                    .getStaticPageTheme("default_component")
                            )
                    }
                }
                val app2 = CreateApp.getsInstance()
                val contentfulData2 = app2?.contentfulData
                val episodeListingComponent = contentfulData2?.getFilteredItems(
                    feature[0]?.fields?.episodeListingComponent
                )
                if (episodeListingComponent != null && episodeListingComponent.isNotEmpty()) {
                    val item =
                        CreateApp.getsInstance()?.contentfulData?.getItem(episodeListingComponent[0]?.sys?.id)
                    if (item != null) {
                        val app3 = CreateApp.getsInstance()
                        val contentful = app3?.contentfulData
                        featureCatalog.episodeListingComponent =
                            contentful?.getPageComponent(
                                item, ThemeEngine.getInstance()
                                    .getStaticPageTheme("default_component")
                            )
                    }
                }
                val app3 = CreateApp.getsInstance()
                val contentfulData3 = app3?.contentfulData
                val productListingComponent = contentfulData3?.getFilteredItems(
                    feature[0]?.fields?.productListingComponent
                )
                if (productListingComponent != null && productListingComponent.isNotEmpty()) {
                    val item =
                        CreateApp.getsInstance()?.contentfulData?.getItem(productListingComponent[0]?.sys?.id)
                    if (item != null) {
                        val app4 = CreateApp.getsInstance()
                        val contentful = app4?.contentfulData
                        featureCatalog.productListingComponent =
                            contentful?.getPageComponent(
                                item, ThemeEngine.getInstance()
                                    .getStaticPageTheme("default_component")
                            )
                    }
                }
                val app4 = CreateApp.getsInstance()
                val contentfulData4 = app4?.contentfulData
                // The page theme and the meta theme are resolved separately, from theme and
                // metaTheme, and both use default_page.
                val contentfulItem =
                    contentfulData4?.getFilteredItem(feature[0]?.fields?.theme)
                var id: String? = null
                if (contentfulItem?.sys != null) id = contentfulItem.sys!!.id
                val app5 = CreateApp.getsInstance()
                val contentfulData5 = app5?.contentfulData
                featureCatalog.theme = contentfulData5?.getTheme(
                    id,
                    ThemeEngine.getInstance().getStaticPageTheme("default_page")
                )
                val app6 = CreateApp.getsInstance()
                val contentfulData6 = app6?.contentfulData
                val contentfulItemTheme =
                    contentfulData6?.getFilteredItem(feature[0]?.fields?.metaTheme)
                var themeId: String? = null
                if (contentfulItemTheme?.sys != null) themeId =
                    contentfulItemTheme.sys!!.id
                val app7 = CreateApp.getsInstance()
                val contentfulData7 = app7?.contentfulData
                featureCatalog.metaTheme = contentfulData7?.getTheme(
                    themeId,
                    ThemeEngine.getInstance().getStaticPageTheme("default_page")
                )
            }
            // Runs on every call, whether or not a catalog item was found, once all component
            // building above is done.
            if (CreateApp.getsInstance().contentfulData != null) CreateApp.getsInstance().contentfulData!!.setMediaType(null)
            return featureCatalog
        }

        /**
         * Copies showDetailPopup, numberOfPreviousDay, numberOfUpNextDay and prefetchData from the
         * first featureEpg item. Without it, a default EpgConfig comes back.
         */
        fun getFeatureEpg(): EpgConfig {
            var feature: List<Item?>? = null
            val epgConfig = EpgConfig()
            feature = getFeature("featureEpg")
            if (feature != null && feature.isNotEmpty()) {
                epgConfig.showDetailPopup = feature[0]?.fields?.showDetailPopup
                epgConfig.numberOfPreviousDay = feature[0]?.fields?.numberOfPreviousDay
                epgConfig.numberOfUpNextDay = feature[0]?.fields?.numberOfUpNextDay
                epgConfig.prefetchData = feature[0]?.fields?.prefetchData
            }
            return epgConfig
        }

        /**
         * Returns the theme of the page named by the first epgPage reference of the first
         * featureEpg item. It fetches the item with getItem, builds the page with getPage, stores
         * it on a local FeatureSearch and reads that page's theme. It returns null when there is
         * no featureEpg item.
         */
        fun getEpgTheme(): Theme? {
            var feature: List<Item?>? = null
            val featureSearch = FeatureSearch()
            feature = getFeature("featureEpg")
            if (feature != null && feature.isNotEmpty()) {
                val contentfulEpgPage = feature[0]?.fields?.epgPage
                // An empty or missing epgPage list skips the lookup.
                if (contentfulEpgPage != null && contentfulEpgPage.isNotEmpty()) {
                    val item =
                        CreateApp.getsInstance().contentfulData.getItem(contentfulEpgPage[0]?.sys!!.id)
                    if (item != null) featureSearch.epgPage =
                        CreateApp.getsInstance().contentfulData.getPage(item)
                    else {
                        val app = CreateApp.getsInstance()
                        app?.contentfulData?.getTheme(
                            contentfulEpgPage[0]?.sys!!.id,
                            ThemeEngine.getInstance().getStaticPageTheme("default_page")
                        )
                    }
                }
                return featureSearch.epgPage?.theme
            }
            return null
        }

        /**
         * Builds one control set from the item with this id, or returns null when the id does not
         * resolve. Visibility flags come from the has* accessors, while seekPreview, backToLive
         * and pipButton are read as plain fields. Forward, rewind and binge countdown durations
         * are set only when present, and each of the three themes uses the first entry of its
         * list.
         */
        private fun getPlayerControlConfigs(
            id: String,
            progressSaveInterval: Int?
        ): PlayerControlConfig? {
            var playerControlConfig: PlayerControlConfig? = null
            playerControlConfig = PlayerControlConfig()
            val app = CreateApp.getsInstance()
            val contentfulData = app?.contentfulData
            val contentfulPlayerConfig = contentfulData?.getItem(id)
            // An unresolved id makes callers skip their setter, so their own default control set
            // stays.
            if (contentfulPlayerConfig != null) {
                playerControlConfig.showTitleView = contentfulPlayerConfig.fields?.hasTitleView()
                playerControlConfig.showBreadCrumbView =
                    contentfulPlayerConfig.fields?.hasBreadCrumbView()
                playerControlConfig.showBackButton = contentfulPlayerConfig.fields?.hasBackButton()
                playerControlConfig.showAudioSelector =
                    contentfulPlayerConfig.fields?.hasAudioSelector()
                playerControlConfig.showQualitySelector =
                    contentfulPlayerConfig.fields?.hasQualitySelector()
                playerControlConfig.showSubtitleSelector =
                    contentfulPlayerConfig.fields?.hasSubtitleSelector()
                playerControlConfig.enableAutoPlay = contentfulPlayerConfig.fields?.hasAutoPlay()
                playerControlConfig.showFontSizeSelector =
                    contentfulPlayerConfig.fields?.hasFontSizeSelector()
                playerControlConfig.showNextButton = contentfulPlayerConfig.fields?.hasNextButton()
                playerControlConfig.showPrevButton = contentfulPlayerConfig.fields?.hasPrevButton()
                playerControlConfig.showSeekPreview = contentfulPlayerConfig.fields?.seekPreview
                playerControlConfig.showPlayPauseButton =
                    contentfulPlayerConfig.fields?.hasPlayPauseButton()
                playerControlConfig.showFwdButton = contentfulPlayerConfig.fields?.hasFwdButton()
                playerControlConfig.showRewButton = contentfulPlayerConfig.fields?.hasRewButton()
                playerControlConfig.showMuteButton = contentfulPlayerConfig.fields?.hasMuteButton()
                playerControlConfig.backToLive = contentfulPlayerConfig.fields?.backToLive
                // Fixed to false for every control set, whatever the content holds.
                playerControlConfig.watchFromStart = false
                playerControlConfig.pipButton = contentfulPlayerConfig.fields?.pipButton
                playerControlConfig.showSeekPreview = contentfulPlayerConfig.fields?.seekPreview
                playerControlConfig.showTotalDuration =
                    contentfulPlayerConfig.fields?.hasTotalDuration()
                playerControlConfig.showRemainingTime =
                    contentfulPlayerConfig.fields?.hasRemainingTime()
                playerControlConfig.showElapsedTime =
                    contentfulPlayerConfig.fields?.hasElapsedTime()
                playerControlConfig.showOrientationSwitch =
                    contentfulPlayerConfig.fields?.hasOrientationSwitch()
                playerControlConfig.enableAutoRotate =
                    contentfulPlayerConfig.fields?.hasAutoRotate()
                playerControlConfig.showSeekBar = contentfulPlayerConfig.fields?.hasSeekBar()
                playerControlConfig.enableBingeWatching =
                    contentfulPlayerConfig.fields?.hasBingeWatching()
                playerControlConfig.playbackAssetFormat =
                    contentfulPlayerConfig.fields?.playbackAssetFormat
                playerControlConfig.previewAssetFormat =
                    contentfulPlayerConfig.fields?.previewAssetFormat
                // The interval comes from the caller's featurePlayer item, not from this control
                // item.
                playerControlConfig.progressSaveInterval = progressSaveInterval
                // Durations are assigned only when present, so PlayerControlConfig keeps its own
                // defaults for missing ones.
                if (contentfulPlayerConfig.fields?.fwdDuration != null) playerControlConfig.fwdDurations =
                    contentfulPlayerConfig.fields?.fwdDuration
                if (contentfulPlayerConfig.fields?.rewDuration != null) playerControlConfig.rewDurations =
                    contentfulPlayerConfig.fields?.rewDuration
                if (contentfulPlayerConfig.fields?.bingeCountdownDuration != null)
                    playerControlConfig.bingeCountdownDurations =
                    contentfulPlayerConfig.fields?.bingeCountdownDuration

                val theme = contentfulPlayerConfig.fields?.theme
                // A theme is applied only for a non-empty list; an absent or empty list leaves the
                // property unset.
                if (theme != null) {
                    if (theme.size > 0) {
                        playerControlConfig.theme = contentfulData?.getTheme(
                            theme[0]?.sys!!.id,
                            ThemeEngine.getInstance().getStaticPageTheme("default_page")
                        )
                    }
                }

                val selectorTheme = contentfulPlayerConfig.fields?.selectorTheme
                if (selectorTheme != null) {
                    if (selectorTheme.size > 0) {
                        playerControlConfig.selectorTheme = contentfulData?.getTheme(
                            selectorTheme[0]?.sys!!.id,
                            ThemeEngine.getInstance().getStaticPageTheme("default_page")
                        )
                    }
                }
                val controllerTheme = contentfulPlayerConfig.fields?.controllerTheme
                if (controllerTheme != null) {
                    if (controllerTheme.size > 0) {
                        playerControlConfig.controllerTheme = contentfulData?.getTheme(
                            controllerTheme[0]?.sys!!.id,
                            ThemeEngine.getInstance().getStaticPageTheme("default_page")
                        )
                    }
                }
                // additionalConfiguration is copied as stored, without being read here.
                playerControlConfig.additionalConfiguration = contentfulPlayerConfig.fields?.additionalConfiguration

                var adPlayerControlTheme: Theme? = null
                // The ad theme follows the advertisement feature. When getFeatureAdvertisement
                // finds one, its adPlayerTheme is used, which can itself be null; without the
                // feature, the static default_page theme is used. getFeatureAdvertisement runs
                // twice here, and each run rebuilds the whole advertisement configuration.
                if (getFeatureAdvertisement() != null) {
                    val adEngine = ContentfulUtil.getFeatureAdvertisement()
                    if (adEngine != null) adPlayerControlTheme = adEngine.adPlayerTheme
                } else {
                    adPlayerControlTheme =
                        ThemeEngine.getInstance().getStaticPageTheme("default_page")
                }
                playerControlConfig.adTheme = adPlayerControlTheme
                return playerControlConfig
            }
            return null
        }

        /**
         * Returns base settings from the first filtered baseConfiguration reference of the
         * application item. It returns null when that reference, the content data or the filtered
         * list is missing.
         */
        fun getBaseConfiguration(): BaseConfiguration? {
            var baseConfig: BaseConfiguration? = null
            baseConfig = BaseConfiguration()
            val configId = getApplication()?.fields?.baseConfiguration
            if (configId != null) {
                val app = CreateApp.getsInstance()
                // getApplication runs a second time here; the first call only tested that the
                // reference exists.
                val configItems =
                    app?.contentfulData?.getFilteredItems(getApplication()?.fields?.baseConfiguration)
                if (configItems != null && configItems.isNotEmpty()) {
                    baseConfig.name = configItems[0]?.fields?.name
                    baseConfig.baseApiUrl = configItems[0]?.fields?.baseApiUrl
                    baseConfig.baseArticleUrl = configItems[0]?.fields?.baseArticleUrl
                    // Maintenance settings are built by getMaintenanceConfig from the item's
                    // maintenanceConfig references.
                    val maintenanceConfig = configItems[0]?.fields!!.maintenanceConfig
                    baseConfig.maintenanceConfig = getMaintenanceConfig(maintenanceConfig)
                    baseConfig.notificationConfiguration =
                        configItems[0]?.fields?.notificationConfiguration
                    // allowedTimeDifference is copied as stored; nothing here compares it with any
                    // clock.
                    baseConfig.allowedTimeDifference = configItems[0]?.fields?.allowedTimeDifference
                    return baseConfig
                }
            }
            return null
        }

        /**
         * getFilteredItem picks one item from the references, and its force-update and
         * maintenance-message settings are copied. When nothing is picked, an empty
         * MaintenanceConfiguration is returned instead of null.
         */
        private fun getMaintenanceConfig(items: List<Item>): MaintenanceConfiguration {
            var configurationItem: Item? = null
            val app = CreateApp.getsInstance()
            configurationItem = app?.contentfulData?.getFilteredItem(items)
            val maintenanceConfig = MaintenanceConfiguration()
            if (configurationItem != null) {
                maintenanceConfig.name =
                    if (configurationItem.fields != null) configurationItem.fields!!.name else null
                // Each field falls back to null when the item has no fields, except
                // minimumBuildNumber below.
                maintenanceConfig.showForceUpdate =
                    if (configurationItem.fields != null) configurationItem.fields!!.showForceUpdate else null
                maintenanceConfig.minimumBuildNumber =
                    configurationItem.fields?.minimumBuildNumber!!
                maintenanceConfig.forceUpdateMessage =
                    if (configurationItem.fields != null) configurationItem.fields!!.forceUpdateMessage else null
                maintenanceConfig.foceUpdateUrl =
                    if (configurationItem.fields != null) configurationItem.fields!!.foceUpdateUrl else null
                maintenanceConfig.showMaintenanceMessage =
                    if (configurationItem.fields != null) configurationItem.fields!!.showMaintenanceMessage else null
                maintenanceConfig.maintenanceMessage =
                    if (configurationItem.fields != null) configurationItem.fields!!.maintenanceMessage else null
            }
            return maintenanceConfig
        }

        /**
         * True only for the exact lowercase "anonymous". The default "svod" from
         * getAppSubscriptionMode gives false, and so does "Anonymous".
         */
        fun isAnonymousSubscriptionApp(): Boolean {
            return getAppSubscriptionMode() == "anonymous"
        }

        /**
         * Returns null only when getFeature gives no list; an empty list still yields an empty
         * FeatureAdvertisement. Each item overwrites the same fields in turn, so the last item
         * supplies name, ad types and theme. overrideAdUrls keeps the earlier value when a later
         * item has none.
         */
        fun getFeatureAdvertisement(): FeatureAdvertisement? {
            val featureAdvertisement = FeatureAdvertisement()
            val features = getFeature("featureAdvertisement")
            if (features != null) {
                for (item in features) {
                    featureAdvertisement.name = item?.fields?.name
                    if (item?.fields?.overrideAdUrls != null) {
                        val overrideAdUrls: MutableList<Item> =
                            mutableListOf<Item>()
                        // Each override reference is fetched again by sys.id. References that
                        // getItem cannot resolve are left out, so the list can be shorter than the
                        // field.
                        for (contentfulItem in item?.fields?.overrideAdUrls!!) {
                            val obj =
                                CreateApp.getsInstance()?.contentfulData?.getItem(contentfulItem?.sys!!.id)
                            if (obj != null) {
                                overrideAdUrls?.add(obj)
                            }
                        }
                        featureAdvertisement.overrideAdUrls = overrideAdUrls
                    }
                    featureAdvertisement.supportedAdTypes = item?.fields?.supportedAdTypes
                    val app = CreateApp.getsInstance()
                    val contentfulData = app?.contentfulData
                    var adPlayerThemeItem: Item? = null
                    // The ad player theme uses the usual lookup: getFilteredItem on the
                    // references, then getTheme with that item's id, or null, together with
                    // default_page.
                    adPlayerThemeItem = contentfulData?.getFilteredItem(item?.fields?.adPlayerTheme)

                    var adPlayerControlTheme: Theme? = null
                    adPlayerControlTheme =
                        CreateApp.getsInstance()?.contentfulData?.getTheme(
                            adPlayerThemeItem?.sys?.id,
                            ThemeEngine.getInstance().getStaticPageTheme("default_page")
                        )

                    featureAdvertisement.adPlayerTheme = adPlayerControlTheme
                }
                // Returned even when the loop ran zero times, so callers such as
                // getPlayerControlConfigs read its adPlayerTheme, which may be null.
                return featureAdvertisement
            }
            return null
        }
    }
}
