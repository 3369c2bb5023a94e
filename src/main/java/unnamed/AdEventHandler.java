/*
 * Sends each IMA ad event with an ad to three consumers in turn. First, the live player listener
 * gets a coarse ad state and a payload. Next, every metrics adapter in the analytics listeners
 * gets a mapped event type, ad metadata and state-machine transitions. Last, the video analytics
 * tracker gets a compact lifecycle record. The stages share only the incoming event and compute
 * their own values from it. An event type that the metrics mapping does not list ends the whole
 * call early.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.dorrilix.analytics.exoplayer.models.AdAnalyticsInfo;
import com.dorrilix.analytics.exoplayer.models.AdLifecycleType;
import com.dorrilix.analytics.exoplayer.models.AdType;

import java.util.List;

public final class AdEventHandler implements AdEvent.AdEventListener {
    /**
     * Written and read here: a completed ad stores a job handle in its videoSurface, and later
     * non-loaded events check that field; its callbacks receive the payload.
     */
    public final LivePlayerListener playerListener;
    /**
     * Must be an AnalyticsListenersImpl, because the metrics stage casts it to reach its
     * listeners; any other implementation throws ClassCastException.
     */
    public final AnalyticsListeners analyticsListeners;
    /**
     * Must be a VideoAnalyticsTrackerImpl for the same reason: the last stage casts it to reach
     * its eventChannel.
     */
    public final VideoAnalyticsTracker analyticsListener;

    public AdEventHandler(LivePlayerListener livePlayerListener,
                          AnalyticsListeners analyticsListeners,
                          VideoAnalyticsTracker videoAnalyticsTracker) {
        this.playerListener = livePlayerListener;
        this.analyticsListeners = analyticsListeners;
        this.analyticsListener = videoAnalyticsTracker;
    }

    @Override // com.google.ads.interactivemedia.v3.api.AdEvent.AdEventListener
    public final void onAdEvent(AdEvent adEvent) {
        // Dereferences the event, so a null event fails here with a NullPointerException.
        adEvent.getClass();
        final Ad ad = adEvent.getAd();
        // An event without an ad reaches none of the three consumers. This includes the metrics
        // adapters, even though their mapping also lists types such as ALL_ADS_COMPLETED.
        if (ad != null) {
            // Starts as the shared AdStateHolder instance. It keeps that value for any event type
            // the switch below does not name, and such events then take the last branch of the
            // player dispatch.
            AdState2 adState = AdStateHolder.INSTANCE;
            Ad currentAd = adEvent.getAd();
            if (currentAd != null) {
                String adId = currentAd.getAdId();
                // The ad id and title must be non-null; a null fails at getClass().
                adId.getClass();
                String title = currentAd.getTitle();
                title.getClass();
                // Whole seconds: the duration is truncated here, so 15.7 becomes 15, unlike the
                // millisecond value built later for the metrics adapters.
                long adDuration = (long) currentAd.getDuration();
                int timeOffset = (int) currentAd.getAdPodInfo().getTimeOffset();
                // An offset of -1 means postroll and 0 means preroll; anything else is a midroll.
                // For example, an offset of 30.0 casts to 30 and yields MIDROLL.
                AdBreakPosition breakPosition = timeOffset != -1
                        ? timeOffset != 0 ? AdBreakPosition.MIDROLL : AdBreakPosition.PREROLL
                        : AdBreakPosition.POSTROLL;
                final AdInfo adInfo = new AdInfo(adId, title, adDuration, breakPosition,
                        currentAd.getAdPodInfo().getAdPosition());
                AdEvent.AdEventType type = adEvent.getType();
                // Buffering counts as paused and skipped counts as completed. Only resumed and
                // started carry the AdInfo; the other states are shared singletons.
                switch (type) {
                    case AD_BUFFERING:
                    case PAUSED:
                        adState = AdPausedState.INSTANCE;
                        break;
                    case COMPLETED:
                    case SKIPPED:
                        adState = AdCompletedState.INSTANCE;
                        break;
                    case LOADED:
                        adState = AdLoadedState.INSTANCE;
                        break;
                    case RESUMED:
                        adState = new AdResumedState(adInfo);
                        break;
                    case STARTED:
                        adState = new Started(adInfo);
                        break;
                    default:
                        break;
                }
            }
            // These values are read straight from the ad, so the payload keeps the fractional
            // duration that AdInfo dropped.
            final int totalAds = ad.getAdPodInfo().getTotalAds();
            final String surveyUrl = ad.getSurveyUrl();
            final double duration = ad.getDuration();
            final int adPosition = ad.getAdPodInfo().getAdPosition();
            final boolean isLinear = ad.isLinear();
            final boolean isSkippable = ad.isSkippable();
            final double skipTimeOffset = ad.getSkipTimeOffset();
            final AdEventPayload adEventPayload =
                    new AdEventPayload(adState, surveyUrl,
                            duration, Integer.valueOf(totalAds), Integer.valueOf(adPosition),
                            isLinear, isSkippable, skipTimeOffset);
            final boolean isLoaded = adState instanceof AdLoadedState;
            final LivePlayerListener livePlayerListener = this.playerListener;
            // A loaded ad only hands the listener to a SuspendLambdaTask. Nothing reaches
            // callbacks for it, because onAdEvents is called only in the other two branches.
            if (isLoaded) {
                v53 dispatcher = gf3.a;
                p2f.y(nt2.d(gn6.a), null, null, new SuspendLambdaTask(livePlayerListener, null, (byte) 11), 3);
            } else {
                if (adState instanceof AdCompletedState) {
                    v53 dispatcher = gf3.a;
                    // The returned handle is kept in videoSurface so that a later event taking the
                    // last branch finds it still set.
                    livePlayerListener.videoSurface = p2f.y(nt2.d(gn6.a), null, null,
                            new PlayerCoroutineTask(livePlayerListener, null, (byte) 24), 3);
                } else {
                    // Every remaining state, including the default holder, calls setVisibility(8)
                    // on sessionRepository. It then passes any job left from a completed ad to
                    // f91.c with the "Old job is still running!" message.
                    livePlayerListener.sessionRepository.setVisibility(8);
                    uza previousJob = livePlayerListener.videoSurface;
                    if (previousJob != null) {
                        f91.c(previousJob, "Old job is still running!", null);
                    }
                }
                livePlayerListener.callbacks.onAdEvents(adEventPayload);
            }
            // Listeners are handled one after another. A listener with no adapter holder, or with
            // an empty holder, is passed over without any update.
            for (VideoMetricsListener listener
                    : (Iterable<VideoMetricsListener>) ((AnalyticsListenersImpl) this.analyticsListeners).listeners) {
                listener.getClass();
                oob.a.d("Video metrics: on ad event: " + adEvent);
                ValueHolder adapterHolder = listener.adapterHolder;
                if (adapterHolder != null) {
                    DzAdapter adapter = (DzAdapter) adapterHolder.value;
                    if (adapter != null) {
                        final AdapterContext adapterContext = adapter.adapterContext;
                        final AdEvent.AdEventType metricsEventType = adEvent.getType();
                        metricsEventType.getClass();
                        DzAdEventType eventType;
                        switch (metricsEventType) {
                            case LOADED:
                                eventType = DzAdEventType.LOADED;
                                break;
                            case ALL_ADS_COMPLETED:
                                eventType = DzAdEventType.ALL_ADS_COMPLETED;
                                break;
                            case COMPLETED:
                                eventType = DzAdEventType.COMPLETED;
                                break;
                            case CONTENT_PAUSE_REQUESTED:
                                eventType = DzAdEventType.CONTENT_PAUSE_REQUESTED;
                                break;
                            case CONTENT_RESUME_REQUESTED:
                                eventType = DzAdEventType.CONTENT_RESUME_REQUESTED;
                                break;
                            case RESUMED:
                                eventType = DzAdEventType.RESUMED;
                                break;
                            case STARTED:
                                eventType = DzAdEventType.STARTED;
                                break;
                            case AD_BUFFERING:
                                eventType = DzAdEventType.AD_BUFFERING;
                                break;
                            case AD_BREAK_STARTED:
                                eventType = DzAdEventType.AD_BREAK_STARTED;
                                break;
                            case AD_BREAK_FETCH_ERROR:
                                eventType = DzAdEventType.AD_BREAK_FETCH_ERROR;
                                break;
                            case CLICKED:
                                eventType = DzAdEventType.CLICKED;
                                break;
                            case CUEPOINTS_CHANGED:
                                eventType = DzAdEventType.CUEPOINTS_CHANGED;
                                break;
                            case FIRST_QUARTILE:
                                eventType = DzAdEventType.FIRST_QUARTILE;
                                break;
                            case LOG:
                                eventType = DzAdEventType.LOG;
                                break;
                            case AD_BREAK_READY:
                                eventType = DzAdEventType.AD_BREAK_READY;
                                break;
                            case MIDPOINT:
                                eventType = DzAdEventType.MIDPOINT;
                                break;
                            case PAUSED:
                                eventType = DzAdEventType.PAUSED;
                                break;
                            case SKIPPABLE_STATE_CHANGED:
                                eventType = DzAdEventType.SKIPPABLE_STATE_CHANGED;
                                break;
                            case SKIPPED:
                                eventType = DzAdEventType.SKIPPED;
                                break;
                            case TAPPED:
                                eventType = DzAdEventType.TAPPED;
                                break;
                            case ICON_TAPPED:
                                eventType = DzAdEventType.ICON_TAPPED;
                                break;
                            case ICON_FALLBACK_IMAGE_CLOSED:
                                eventType = DzAdEventType.ICON_FALLBACK_IMAGE_CLOSED;
                                break;
                            case THIRD_QUARTILE:
                                eventType = DzAdEventType.THIRD_QUARTILE;
                                break;
                            case AD_PROGRESS:
                                eventType = DzAdEventType.AD_PROGRESS;
                                break;
                            case AD_BREAK_ENDED:
                                eventType = DzAdEventType.AD_BREAK_ENDED;
                                break;
                            case AD_PERIOD_STARTED:
                                eventType = DzAdEventType.AD_PERIOD_STARTED;
                                break;
                            case AD_PERIOD_ENDED:
                                eventType = DzAdEventType.AD_PERIOD_ENDED;
                                break;
                            // An unlisted type returns from onAdEvent, so the remaining listeners
                            // and the analytics tracker stage get nothing for this event.
                            default:
                                Errors.failUnmatched();
                                return;
                        }
                        Ad eventAd = adEvent.getAd();
                        DzAdInfo dzAdInfo;
                        // Built from a fresh getAd() call. If that returns null, dzAdInfo stays
                        // null, and each later use checks for that.
                        if (eventAd != null) {
                            // click-through URL is read reflectively; null when unavailable
                            String clickThroughUrl;
                            try {
                                Object result = adEvent.getAd().getClass().getDeclaredMethod("getClickThruUrl", null)
                                        .invoke(adEvent.getAd(), null);
                                if (result instanceof String) {
                                    clickThroughUrl = (String) result;
                                } else {
                                    clickThroughUrl = null;
                                }
                            } catch (Exception e) {
                                clickThroughUrl = null;
                            }
                            String adId = eventAd.getAdId();
                            adId.getClass();
                            // The duration is scaled before it is truncated, so 15.7 s becomes
                            // 15700 ms.
                            long adDurationMs = (long) (eventAd.getDuration() * 1000.0);
                            // The advertiser name, ad system and creative id are required: a null
                            // in any of them fails at its getClass() call.
                            String advertiserName = eventAd.getAdvertiserName();
                            advertiserName.getClass();
                            String adSystem = eventAd.getAdSystem();
                            adSystem.getClass();
                            String creativeId = eventAd.getCreativeId();
                            creativeId.getClass();
                            // The skip offset is truncated to whole seconds.
                            long skipOffset = (long) eventAd.getSkipTimeOffset();
                            // The three wrapper arrays are likewise required non-null, and each is
                            // passed through mz.P0 before it is stored.
                            String[] adWrapperIds = eventAd.getAdWrapperIds();
                            adWrapperIds.getClass();
                            List wrapperIds = mz.P0(adWrapperIds);
                            String[] adWrapperCreativeIds = eventAd.getAdWrapperCreativeIds();
                            adWrapperCreativeIds.getClass();
                            List wrapperCreativeIds = mz.P0(adWrapperCreativeIds);
                            String[] adWrapperSystems = eventAd.getAdWrapperSystems();
                            adWrapperSystems.getClass();
                            List wrapperSystems = mz.P0(adWrapperSystems);
                            int podIndex = eventAd.getAdPodInfo().getPodIndex();
                            // Pod index -1 is the postroll pod, 0 the preroll and 1 the first
                            // midroll; 2 or more is a later midroll, so index 3 yields PodMidroll.
                            AdPodPosition podPosition = podIndex != -1
                                    ? podIndex != 0
                                            ? podIndex != 1 ? PodMidroll.INSTANCE : PodFirstMidroll.INSTANCE
                                            : PodPreroll.INSTANCE
                                    : PodPostroll.INSTANCE;
                            int podAdPosition = eventAd.getAdPodInfo().getAdPosition();
                            int podTotalAds = eventAd.getAdPodInfo().getTotalAds();
                            dzAdInfo = new DzAdInfo(adId, adDurationMs, advertiserName, adSystem, creativeId, skipOffset,
                                    wrapperIds, wrapperCreativeIds, wrapperSystems, clickThroughUrl, podPosition,
                                    podAdPosition, podTotalAds);
                        } else {
                            dzAdInfo = null;
                        }
                        eventType.getClass();
                        NetworkInfo3 networkInfo = adapter.networkInfo;
                        SessionTracker contentState = adapter.contentState;
                        // A destroyed adapter gets no metadata, state or position updates, and the
                        // loop moves on to the next listener.
                        if (adapter.warnIfDestroyed("onAdEvent")) {
                            continue;
                        }
                        // STARTED first tags the context with the content session's current id as
                        // the break id. If this is the first ad of its pod (adPosition 1), the
                        // adapter is also moved into the break-start state before any ad details
                        // are attached.
                        if (eventType == DzAdEventType.STARTED) {
                            DzAttributeKey adBreakIdKey = DzAttributeKey.AD_BREAK_ID;
                            DzAttribute adBreakId = DzAttributes.of(adBreakIdKey, contentState.current().id);
                            adapterContext.metadata().add(adBreakId);
                            if (dzAdInfo != null && dzAdInfo.adPosition == 1) {
                                DzAdapter.applyState(adapter, DzAdBreakStartState.INSTANCE);
                            }
                            // The destroyed check is repeated under another label. When it passes,
                            // the ad duration is set and the attributes are added one at a time.
                            // AD_TIME_OFFSET carries the skip offset, and the break id is added a
                            // second time near the end.
                            if (!adapter.warnIfDestroyed("populateAdInfo") && dzAdInfo != null) {
                                long durationMs = dzAdInfo.durationMs;
                                adapter.setAdDuration(durationMs);
                                DzAttribute adSessionId = DzAttributes.of(DzAttributeKey.AD_SESSION_ID,
                                        adapter.adSession.current().id);
                                adapterContext.metadata().add(adSessionId);
                                DzAttribute adIdAttribute = DzAttributes.of(DzAttributeKey.AD_ID, dzAdInfo.adId);
                                adapterContext.metadata().add(adIdAttribute);
                                DzAttribute adPositionAttribute = DzAttributes.of(DzAttributeKey.AD_POSITION,
                                        dzAdInfo.podPosition.value);
                                adapterContext.metadata().add(adPositionAttribute);
                                DzAttribute adTimeOffset = DzAttributes.of(DzAttributeKey.AD_TIME_OFFSET,
                                        dzAdInfo.skipTimeOffset);
                                adapterContext.metadata().add(adTimeOffset);
                                DzAttribute adSystemAttribute = DzAttributes.of(DzAttributeKey.AD_SYSTEM, dzAdInfo.adSystem);
                                adapterContext.metadata().add(adSystemAttribute);
                                String clickUrl = dzAdInfo.clickThroughUrl;
                                // The click URL is added only when the reflective lookup produced
                                // a string.
                                if (clickUrl != null) {
                                    DzAttribute adClickUrl = DzAttributes.of(DzAttributeKey.AD_CLICK_URL, clickUrl);
                                    adapterContext.metadata().add(adClickUrl);
                                }
                                // Integer division, so 15700 ms gives 15.
                                DzAttribute adDurationSec = DzAttributes.of(DzAttributeKey.AD_DURATION_SEC,
                                        durationMs / 1000L);
                                adapterContext.metadata().add(adDurationSec);
                                DzAttribute adBreakIdAgain = DzAttributes.of(adBreakIdKey, contentState.current().id);
                                adapterContext.metadata().add(adBreakIdAgain);
                                DzAttribute adCreativeId = DzAttributes.of(DzAttributeKey.AD_CREATIVE_ID,
                                        dzAdInfo.creativeId);
                                adapterContext.metadata().add(adCreativeId);
                                DzAttribute adPartner = DzAttributes.of(DzAttributeKey.AD_PARTNER,
                                        dzAdInfo.advertiserName);
                                adapterContext.metadata().add(adPartner);
                            }
                        }
                        // LOADED marks the network info as having an ad loaded. This happens
                        // before the state-machine step below.
                        if (eventType == DzAdEventType.LOADED) {
                            networkInfo.getClass();
                            networkInfo.update(MapUtils.hashMapOf(NetworkInfoKey.IsAdLoaded, Boolean.TRUE));
                        }
                        StateMachine stateMachine = adapter.stateMachine;
                        // A bound reference to the adapter's setState; each invoke below performs
                        // one transition.
                        SetStateReference setState = new SetStateReference(1, adapter, DzAdapter.class, "setState",
                                "setState(Lio/datazoom/sdk/stateMachine/timeSync/model/State;Ljava/util/HashMap;)V", 0);
                        stateMachine.getClass();
                        int ordinal = eventType.ordinal();
                        DzContentState contentResume = DzContentState.INSTANCE;
                        DzAdBreakEndState adBreakEnd = DzAdBreakEndState.INSTANCE;
                        // cases are ordinals of DzAdEventType
                        switch (ordinal) {
                            // Cases 25, 13 and 2 only send a DzEvent and leave the state alone.
                            // Cases 3, 19, 20 and 27 change state through setState.
                            case 25:
                                adapter.sendEvent(DzEvent.create(DzEventType.MediaLoadedAd, 0L, null, null, 15));
                                break;
                            case 13:
                                adapter.sendEvent(DzEvent.create(DzEventType.AdImpression, 0L, null, null, 15));
                                break;
                            case 3:
                                {
                                    setState.invoke(DzAdCompletedState.INSTANCE);
                                    // If this ad is the last of its pod (position equal to total,
                                    // for example 3 of 3), the break is also ended. Content
                                    // resumes only when shouldEndAdBreak returns true.
                                    if (dzAdInfo != null && dzAdInfo.adPosition == dzAdInfo.totalAds) {
                                        setState.invoke(adBreakEnd);
                                        if (adapter.shouldEndAdBreak()) {
                                            DzAdapter.applyState(adapter, contentResume);
                                        }
                                    }
                                    break;
                                }
                            case 20:
                                {
                                    setState.invoke(DzAdPausedState.INSTANCE);
                                    break;
                                }
                            case 19:
                                {
                                    setState.invoke(DzAdSkippedState.INSTANCE);
                                    // Same last-ad rule as case 3, applied after the skipped
                                    // state.
                                    if (dzAdInfo != null && dzAdInfo.adPosition == dzAdInfo.totalAds) {
                                        setState.invoke(adBreakEnd);
                                        if (adapter.shouldEndAdBreak()) {
                                            DzAdapter.applyState(adapter, contentResume);
                                        }
                                    }
                                    break;
                                }
                            case 27:
                                {
                                    setState.invoke(DzAdResumedState.INSTANCE);
                                    break;
                                }
                            case 2:
                                adapter.sendEvent(DzEvent.create(DzEventType.AdClick, 0L, null, null, 15));
                                break;
                            default:
                                break;
                        }
                        long position;
                        // The adapter's current position is used when ad details exist; otherwise
                        // the position is 0.
                        if (dzAdInfo != null) {
                            position = adapter.getCurrentPosition();
                        } else if (dzAdInfo != null) {
                            position = -1L;
                        } else {
                            position = 0L;
                        }
                        // Media track and rendition updates run only while the network info counts
                        // as active, and they use the position chosen above.
                        if (NetworkInfoUtils.isActive(networkInfo)) {
                            adapter.mediaTracks.sync(position, ((AdapterState) adapter.state.getValue()).playbackState);
                            adapter.renditionMetrics.update(MathUtils.maxOf(1000L, position), 0L);
                        }
                    }
                }
            }
            // This stage runs for every event that got past the metrics loop, whether or not any
            // listener had an adapter.
            VideoAnalyticsTrackerImpl videoAnalyticsTracker = (VideoAnalyticsTrackerImpl) this.analyticsListener;
            final Ad analyticsAd = adEvent.getAd();
            AdAnalyticsInfo adAnalyticsInfo;
            if (analyticsAd != null) {
                final String analyticsAdId = analyticsAd.getAdId();
                analyticsAdId.getClass();
                final AdEvent.AdEventType analyticsEventType = adEvent.getType();
                // Tap and click both become CLICKED, and any type not named becomes OTHER instead
                // of failing.
                final AdLifecycleType lifecycleType = switch (analyticsEventType) {
                    case LOADED -> AdLifecycleType.LOADED;
                    case PAUSED -> AdLifecycleType.PAUSED;
                    case RESUMED -> AdLifecycleType.RESUMED;
                    case STARTED -> AdLifecycleType.STARTED;
                    case AD_BUFFERING -> AdLifecycleType.AD_BUFFERING;
                    case COMPLETED -> AdLifecycleType.COMPLETED;
                    case SKIPPED -> AdLifecycleType.SKIPPED;
                    case TAPPED, CLICKED -> AdLifecycleType.CLICKED;
                    case AD_PROGRESS -> AdLifecycleType.AD_PROGRESS;
                    case ALL_ADS_COMPLETED -> AdLifecycleType.ALL_ADS_COMPLETED;
                    default -> AdLifecycleType.OTHER;
                };
                // The pod info must be non-null; the offset follows the same rule as AdInfo: -1 is
                // postroll, 0 preroll, anything else midroll.
                final AdPodInfo adPodInfo2 = analyticsAd.getAdPodInfo();
                adPodInfo2.getClass();
                int analyticsTimeOffset = (int) adPodInfo2.getTimeOffset();
                // The duration is truncated to whole seconds (15.7 becomes 15), and the last
                // argument is always 0.
                adAnalyticsInfo = new AdAnalyticsInfo(analyticsAdId, lifecycleType,
                        analyticsTimeOffset != -1
                                ? analyticsTimeOffset != 0 ? AdType.MIDROLL : AdType.PREROLL
                                : AdType.POSTROLL,
                        (long) analyticsAd.getDuration(),
                        0
                );
            } else {
                adAnalyticsInfo = null;
            }
            if (adAnalyticsInfo != null) {
                // Only a non-null info is handed to the tracker's eventChannel.
                videoAnalyticsTracker.eventChannel.b(adAnalyticsInfo);
            }
        }
    }
}
