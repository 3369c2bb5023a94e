/*
 * Converts video tracking events into analytics TrackEvents. fromVideoEvent checks the concrete
 * event class and builds a small map of event-specific properties. buildTrackEvent then combines
 * that map with a common set of properties read from the event's CommonVideoEventProperties, under
 * the event's own name. Events of any class not checked get only the common properties.
 */
package unnamed;

import com.dorrilix.analytics.exoplayer.models.CommonVideoEventProperties;
import com.dorrilix.analytics.exoplayer.models.UpNextInteractionMethod;
import com.dorrilix.analytics.exoplayer.models.VideoClickAd;
import com.dorrilix.analytics.exoplayer.models.VideoCompleteSideBySideAd;
import com.dorrilix.analytics.exoplayer.models.VideoInteraction;
import com.dorrilix.analytics.exoplayer.models.VideoPlayAd;
import com.dorrilix.analytics.exoplayer.models.VideoPlayInitial;
import com.dorrilix.analytics.exoplayer.models.VideoPosRelative;
import com.dorrilix.analytics.exoplayer.models.VideoSkipAd;
import com.dorrilix.analytics.exoplayer.models.VideoStopAd;
import com.dorrilix.analytics.exoplayer.models.VideoStopSideBySideAd;
import com.dorrilix.analytics.exoplayer.models.VideoTrackingEvent;
import com.dorrilix.analytics.models.Event;

import java.util.Collections;
import java.util.Map;

public abstract class VideoEventMapper {

    /**
     * Copies the common properties in first and the extra map second; the event name is taken
     * straight from the tracking event.
     */
    public static final Event.TrackEvent buildTrackEvent(VideoTrackingEvent videoTrackingEvent, Map map) {
        String eventName = videoTrackingEvent.getEventName();
        MapBuilder properties = new MapBuilder();
        CommonVideoEventProperties commonVideoEventProperties = videoTrackingEvent.getCommonVideoEventProperties();
        MapBuilder commonProperties = new MapBuilder();
        commonProperties.put("channel", commonVideoEventProperties.getChannel());
        commonProperties.put("video_account_name", commonVideoEventProperties.getVideoAccountName());
        commonProperties.put("localized_crepo_id", commonVideoEventProperties.getLocalizedCrepoId());
        commonProperties.put("player_mode", commonVideoEventProperties.getPlayerMode());
        commonProperties.put("media_asset_id", commonVideoEventProperties.getMediaAssetId());
        // A null product id becomes the literal "unspecified", and the same id or fallback is
        // written under both media_id and video_product_id.
        commonProperties.put("media_id", commonVideoEventProperties.getVideoProductId() == null ? "unspecified" : commonVideoEventProperties.getVideoProductId());
        commonProperties.put("video_asset_id", commonVideoEventProperties.getVideoAssetId());
        commonProperties.put("video_audio_language", commonVideoEventProperties.getVideoAudioLanguage());
        // Autoplay, stream and current position are turned into strings here, while video_pos and
        // video_length are stored as the getters return them.
        commonProperties.put("video_autoplay", String.valueOf(commonVideoEventProperties.getVideoAutoPlay()));
        commonProperties.put("video_chapter", commonVideoEventProperties.getVideoChapter());
        commonProperties.put("video_label", commonVideoEventProperties.getVideoLabel());
        commonProperties.put("video_name", commonVideoEventProperties.getVideoName());
        commonProperties.put("video_play_id", commonVideoEventProperties.getVideoPlayId());
        commonProperties.put("video_product_id", commonVideoEventProperties.getVideoProductId() == null ? "unspecified" : commonVideoEventProperties.getVideoProductId());
        commonProperties.put("video_season", commonVideoEventProperties.getVideoSeason());
        commonProperties.put("video_stream", String.valueOf(commonVideoEventProperties.getVideoStream()));
        commonProperties.put("video_stream_type", commonVideoEventProperties.getVideoStreamType());
        commonProperties.put("video_subtitles_language", commonVideoEventProperties.getVideoSubtitlesLanguage());
        commonProperties.put("current_pos", String.valueOf(commonVideoEventProperties.getCurrentPos()));
        commonProperties.put("video_pos", commonVideoEventProperties.getVideoPos());
        commonProperties.put("video_length", commonVideoEventProperties.getVideoDuration());
        properties.putAll(commonProperties.build());
        properties.putAll(map);
        return new Event.TrackEvent(eventName, properties.build());
    }

    /**
     * The checks run in this order and the first match wins, so if one event class extended
     * another, the earlier check would decide the extras.
     */
    public static final Event.TrackEvent fromVideoEvent(VideoTrackingEvent videoTrackingEvent) {
        // Interactions map the up-next method to a lowercase label, for example AUTO becomes
        // "auto", alongside the value and the widget type.
        if (videoTrackingEvent instanceof VideoInteraction) {
            UpNextInteractionMethod upNextInteractionMethod = ((VideoInteraction) videoTrackingEvent).getInteractionMethod();
            String temp;
            switch (upNextInteractionMethod) {
                case CLICK:
                    temp = "click";
                    break;
                case AUTO:
                    temp = "auto";
                    break;
                case CLOSE:
                    temp = "close";
                    break;
                default:
                    // A method outside the three known ones goes to the no-branch handler; the
                    // null return below is reached only if that handler returns.
                    CoroutineErrors.noWhenBranchMatched();
                    return null;
            }
            return buildTrackEvent(videoTrackingEvent, MapHelpersKt.mapOf(new ObjectPair("rb_method", temp), new ObjectPair("rb_value", ((VideoInteraction) videoTrackingEvent).getValue()), new ObjectPair("widget_type", ((VideoInteraction) videoTrackingEvent).getWidgetType())));
        }
        if (videoTrackingEvent instanceof VideoPlayInitial) {
            // Initial plays add only the play count, under video_plays.
            return buildTrackEvent(videoTrackingEvent, (Map) Collections.singletonMap("video_plays", ((VideoPlayInitial) videoTrackingEvent).getPlays()));
        }
        if (videoTrackingEvent instanceof VideoPlayAd) {
            // Ad plays add the ad length, the play count and the ad type.
            return buildTrackEvent(videoTrackingEvent, MapHelpersKt.mapOf(new ObjectPair("ad_length", ((VideoPlayAd) videoTrackingEvent).getAdLength()), new ObjectPair("ad_plays", ((VideoPlayAd) videoTrackingEvent).getAdPlays()), new ObjectPair("ad_type", ((VideoPlayAd) videoTrackingEvent).getAdType())));
        }
        if (videoTrackingEvent instanceof VideoSkipAd) {
            // Skip, stop and click ads share the same two extras, with ad_pos taken from the
            // elapsed ad time in seconds.
            return buildTrackEvent(videoTrackingEvent, MapHelpersKt.mapOf(new ObjectPair("ad_type", ((VideoSkipAd) videoTrackingEvent).getAdType()), new ObjectPair("ad_pos", ((VideoSkipAd) videoTrackingEvent).getElapsedAdTimeSeconds())));
        }
        if (videoTrackingEvent instanceof VideoStopAd) {
            return buildTrackEvent(videoTrackingEvent, MapHelpersKt.mapOf(new ObjectPair("ad_type", ((VideoStopAd) videoTrackingEvent).getAdType()), new ObjectPair("ad_pos", ((VideoStopAd) videoTrackingEvent).getElapsedAdTimeSeconds())));
        }
        if (videoTrackingEvent instanceof VideoClickAd) {
            return buildTrackEvent(videoTrackingEvent, MapHelpersKt.mapOf(new ObjectPair("ad_type", ((VideoClickAd) videoTrackingEvent).getAdType()), new ObjectPair("ad_pos", ((VideoClickAd) videoTrackingEvent).getElapsedAdTimeSeconds())));
        }
        if (videoTrackingEvent instanceof VideoPosRelative) {
            // The relative position gets a percent sign appended; for example 25 becomes "25%".
            return buildTrackEvent(videoTrackingEvent, (Map) Collections.singletonMap("video_posrelative", ((VideoPosRelative) videoTrackingEvent).getPosRelative() + "%"));
        }
        if (videoTrackingEvent instanceof VideoCompleteSideBySideAd) {
            // Side-by-side ad completion and stop both add ad type, length and elapsed position.
            return buildTrackEvent(videoTrackingEvent, MapHelpersKt.mapOf(new ObjectPair("ad_type", ((VideoCompleteSideBySideAd) videoTrackingEvent).getAdType()), new ObjectPair("ad_length", ((VideoCompleteSideBySideAd) videoTrackingEvent).getAdLength()), new ObjectPair("ad_pos", ((VideoCompleteSideBySideAd) videoTrackingEvent).getElapsedAdTimeSeconds())));
        }
        if (videoTrackingEvent instanceof VideoStopSideBySideAd) {
            return buildTrackEvent(videoTrackingEvent, MapHelpersKt.mapOf(new ObjectPair("ad_type", ((VideoStopSideBySideAd) videoTrackingEvent).getAdType()), new ObjectPair("ad_length", ((VideoStopSideBySideAd) videoTrackingEvent).getAdLength()), new ObjectPair("ad_pos", ((VideoStopSideBySideAd) videoTrackingEvent).getElapsedAdTimeSeconds())));
        }
        // Any other event class gets an empty extra map, so its event carries only the common
        // properties.
        return buildTrackEvent(videoTrackingEvent, EmptyMap.INSTANCE);
    }
}
