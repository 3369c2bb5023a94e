/*
 * Names a fixed set of event constants, each carrying a dotted string name that toString returns.
 * A map built once at class load lets fromEventName turn that string back into its constant.
 */
package unnamed;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Named events, looked up by their string name.
 */
public enum AnalyticsEvent {

  STAGE_CLICKED("stage.clicked"),
  STAGE_SWIPED("stage.swipe"),
  STAGE_TOUCH_START("stage.touchstart"),
  STAGE_TOUCH_MOVE("stage.touchmove"),
  STAGE_TOUCH_END("stage.touchend"),
  STAGE_TOUCH_CANCEL("stage.touchcancel"),
  STAGE_INTERSECT("stage.intersect"),

  PLAYER_METADATA("player.metadata"),
  PLAYER_TIME("player.time"),
  PLAYER_SPEED("player.speed"),
  PLAYER_STATE("player.state"),
  PLAYER_TRACKS("player.tracks"),
  PLAYER_VOLUME("player.volume"),
  PLAYER_MUTE("player.mute"),
  PLAYER_VIDEO_SCALE("player.videoscale"),

  BRIDGE_READY("bridge.ready"),

  APP_LOADING("app.loading"),
  APP_READY("app.ready"),
  APP_ERROR("app.error"),
  APP_STATUS("app.status"),
  APP_KEEPALIVE("app.keepalive"),
  APP_DEVICEINFO("app.deviceinfo"),
  APP_DEEPLINK("app.deeplink"),
  APP_LANGUAGE("app.language"),
  APP_CONFIG("app.config"),
  APP_KEY_EVENT("app.keyevent"),
  APP_FOCUS("app.focus"),
  APP_UNFOCUS("app.unfocus"),
  APP_UPDATE("app.update"),
  APP_HAPTICS("app.haptics"),
  APP_EMBED_LAYER("app.embedlayer"),
  APP_EMBED_LAYER_FOCUS("app.embedlayerfocus");

  /**
   * Keyed by each constant's string name, filled by the static block and only read afterwards.
   */
  private static final Map<String, AnalyticsEvent> eventNameToEnumMap = new HashMap<>();

  // Static block to populate the map during class loading
  static {
    EnumSet<AnalyticsEvent> events = EnumSet.allOf(AnalyticsEvent.class);
    for (AnalyticsEvent event : events) {
      // Names must be distinct, since a repeated name would keep just the constant listed last.
      eventNameToEnumMap.put(event.event, event);
    }
  }

  /**
   * Matching is case-sensitive. An unknown or null name yields null, for example "stage.click" or
   * "Stage.clicked".
   */
  public static AnalyticsEvent fromEventName(String eventName) {
    return eventNameToEnumMap.get(eventName);
  }

  private final String event;

  AnalyticsEvent(String event) {
    this.event = event;
  }

  /**
   * Returns the dotted name, not the constant name, so STAGE_SWIPED prints as stage.swipe.
   */
  @Override
  public final String toString() {
    return event;
  }

}
