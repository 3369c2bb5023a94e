/*
 * Builds, once at class initialization, a lookup table that maps each EventType constant to a
 * fixed case number from 1 to 27 for switching on events. The table is indexed by the constant's
 * ordinal. Constants that are not listed keep the value 0. Each assignment sits in its own try
 * block, so a constant missing at run time skips only that one entry.
 */
package unnamed;

public abstract class EventTypeSwitchMap {
    /**
     * Indexed by EventType.ordinal(). A value of 0 means the constant has no case here. Any other
     * value is the case number set in the static block below.
     */
    public static final int[] switchMap;

    static {
        // The array is sized to the number of constants, so every ordinal is a valid index. Java
        // fills new int arrays with 0, which becomes the "no case" value.
        int[] iArr = new int[EventType.values().length];
        // If a referenced constant does not exist in the loaded EventType, the access throws
        // NoSuchFieldError. Catching it leaves that slot at 0 and lets the later entries still be
        // filled.
        try {
            // For example, if APP_EMBED_LAYER had ordinal 4, then iArr[4] becomes 1, and a lookup
            // for that constant yields case 1.
            iArr[EventType.APP_EMBED_LAYER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EventType.APP_EMBED_LAYER_FOCUS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EventType.APP_HAPTICS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EventType.BRIDGE_READY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EventType.APP_LOADING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EventType.APP_READY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EventType.APP_KEEPALIVE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EventType.STAGE_CLICKED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EventType.STAGE_SWIPED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EventType.STAGE_TOUCH_START.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EventType.STAGE_TOUCH_MOVE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EventType.STAGE_TOUCH_END.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EventType.STAGE_TOUCH_CANCEL.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EventType.STAGE_INTERSECT.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EventType.PLAYER_TIME.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EventType.PLAYER_SPEED.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EventType.PLAYER_STATE.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EventType.PLAYER_TRACKS.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EventType.PLAYER_VOLUME.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EventType.PLAYER_MUTE.ordinal()] = 20;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EventType.PLAYER_VIDEO_SCALE.ordinal()] = 21;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EventType.APP_DEEPLINK.ordinal()] = 22;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EventType.APP_ERROR.ordinal()] = 23;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EventType.APP_LANGUAGE.ordinal()] = 24;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EventType.APP_CONFIG.ordinal()] = 25;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EventType.APP_STATUS.ordinal()] = 26;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EventType.APP_UNFOCUS.ordinal()] = 27;
        } catch (NoSuchFieldError e) {
        }
        // The field is published only after every entry has been attempted, so readers never see a
        // partly filled table.
        switchMap = iArr;
    }
}
