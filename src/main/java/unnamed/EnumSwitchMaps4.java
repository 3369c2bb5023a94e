/*
 * Builds lookup tables, one per enum, that map a constant's ordinal to a fixed number from 1
 * upward, in the order the constants are listed here. Reading a table with ordinal() therefore
 * gives a number that does not depend on where the constant sits in its enum. One static block
 * fills all thirteen tables, so the first read of any field initializes every listed enum. A slot
 * left at 0 marks a constant the block did not map, either because it is not listed or because the
 * enum loaded at run time lacks it.
 */
package unnamed;

public abstract class EnumSwitchMaps4
{
    /**
     * Indexed by Platform.ordinal(). Holds 1 for ANDROID up to 11 for MAUI, and 0 elsewhere.
     */
    public static final int[] $SwitchMap$unnamed$Platform;
    /**
     * Indexed by SessionType.ordinal(): USER is 1, SYNTHETICS 2, CI_TEST 3.
     */
    public static final int[] $SwitchMap$unnamed$SessionType;
    /**
     * Indexed by ViewLoadingType.ordinal(): 1 for INITIAL_LOAD through 8 for
     * VIEW_CONTROLLER_REDISPLAY.
     */
    public static final int[] $SwitchMap$unnamed$ViewLoadingType;
    /**
     * Indexed by ConnectivityStatus.ordinal(): CONNECTED 1, NOT_CONNECTED 2, MAYBE 3.
     */
    public static final int[] $SwitchMap$unnamed$ConnectivityStatus;
    /**
     * Indexed by ConnectivityInterface.ordinal(): 1 for BLUETOOTH through 9 for NONE.
     */
    public static final int[] $SwitchMap$unnamed$ConnectivityInterface;
    /**
     * Indexed by EffectiveConnectionType.ordinal(): SLOW_2G 1 up to _4G 4.
     */
    public static final int[] $SwitchMap$unnamed$EffectiveConnectionType;
    /**
     * Indexed by DeviceType.ordinal(): 1 for MOBILE through 7 for OTHER.
     */
    public static final int[] $SwitchMap$unnamed$DeviceType;
    /**
     * Indexed by PrivacyLevel.ordinal(): ALLOW 1, MASK 2, MASK_USER_INPUT 3.
     */
    public static final int[] $SwitchMap$unnamed$PrivacyLevel;
    /**
     * Indexed by Plan.ordinal(): PLAN_1 is 1 and PLAN_2 is 2.
     */
    public static final int[] $SwitchMap$unnamed$Plan;
    /**
     * Indexed by SessionPrecondition.ordinal(): 1 for USER_APP_LAUNCH through 7 for EXPLICIT_STOP.
     */
    public static final int[] $SwitchMap$unnamed$SessionPrecondition;
    /**
     * Indexed by RunState.ordinal(): STARTING 1, RUNNING 2, STOPPED 3, ERROR 4.
     */
    public static final int[] $SwitchMap$unnamed$RunState;
    /**
     * Indexed by ErrorReason.ordinal(): 1 for NOT_SUPPORTED_BY_BROWSER through 4 for
     * UNEXPECTED_EXCEPTION.
     */
    public static final int[] $SwitchMap$unnamed$ErrorReason;
    /**
     * Indexed by PageState.ordinal(): 1 for ACTIVE through 5 for TERMINATED.
     */
    public static final int[] $SwitchMap$unnamed$PageState;

    static {
        // Sizing by values().length gives one slot per constant present at run time. A Platform
        // constant not listed below therefore reads as 0 instead of falling outside the array.
        final int[] platforms = new int[Platform.values().length];
        // Reading a constant the loaded enum does not declare throws NoSuchFieldError. Catching it
        // for each entry leaves that slot 0 and lets the remaining entries and tables still be
        // built.
        try {
            // If ANDROID has ordinal 0, platforms[0] becomes 1. If the enum's constants were
            // reordered so that ANDROID had ordinal 3, platforms[3] would hold 1 and readers would
            // still get 1.
            platforms[Platform.ANDROID.ordinal()] = 1;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            platforms[Platform.IOS.ordinal()] = 2;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            platforms[Platform.BROWSER.ordinal()] = 3;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            platforms[Platform.FLUTTER.ordinal()] = 4;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            platforms[Platform.REACT_NATIVE.ordinal()] = 5;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            platforms[Platform.ROKU.ordinal()] = 6;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            platforms[Platform.UNITY.ordinal()] = 7;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            platforms[Platform.KOTLIN_MULTIPLATFORM.ordinal()] = 8;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            platforms[Platform.ELECTRON.ordinal()] = 9;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            platforms[Platform.CPP.ordinal()] = 10;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            platforms[Platform.MAUI.ordinal()] = 11;
        }
        catch (final NoSuchFieldError ignored) {}
        // The field is assigned only after all its entries are written.
        $SwitchMap$unnamed$Platform = platforms;
        // Three SessionType constants are mapped, and any other slot stays 0.
        final int[] sessionTypes = new int[SessionType.values().length];
        try {
            sessionTypes[SessionType.USER.ordinal()] = 1;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            sessionTypes[SessionType.SYNTHETICS.ordinal()] = 2;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            sessionTypes[SessionType.CI_TEST.ordinal()] = 3;
        }
        catch (final NoSuchFieldError ignored) {}
        $SwitchMap$unnamed$SessionType = sessionTypes;
        // The eight ViewLoadingType constants get 1 to 8, so the display and redisplay of one kind
        // get adjacent numbers, for example FRAGMENT_DISPLAY 5 and FRAGMENT_REDISPLAY 6.
        final int[] loadingTypes = new int[ViewLoadingType.values().length];
        try {
            loadingTypes[ViewLoadingType.INITIAL_LOAD.ordinal()] = 1;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            loadingTypes[ViewLoadingType.ROUTE_CHANGE.ordinal()] = 2;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            loadingTypes[ViewLoadingType.ACTIVITY_DISPLAY.ordinal()] = 3;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            loadingTypes[ViewLoadingType.ACTIVITY_REDISPLAY.ordinal()] = 4;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            loadingTypes[ViewLoadingType.FRAGMENT_DISPLAY.ordinal()] = 5;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            loadingTypes[ViewLoadingType.FRAGMENT_REDISPLAY.ordinal()] = 6;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            loadingTypes[ViewLoadingType.VIEW_CONTROLLER_DISPLAY.ordinal()] = 7;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            loadingTypes[ViewLoadingType.VIEW_CONTROLLER_REDISPLAY.ordinal()] = 8;
        }
        catch (final NoSuchFieldError ignored) {}
        $SwitchMap$unnamed$ViewLoadingType = loadingTypes;
        // If NOT_CONNECTED were absent from the loaded enum, its try would throw and be swallowed,
        // and MAYBE would still be written as 3.
        final int[] connectivityStatuses = new int[ConnectivityStatus.values().length];
        try {
            connectivityStatuses[ConnectivityStatus.CONNECTED.ordinal()] = 1;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            connectivityStatuses[ConnectivityStatus.NOT_CONNECTED.ordinal()] = 2;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            connectivityStatuses[ConnectivityStatus.MAYBE.ordinal()] = 3;
        }
        catch (final NoSuchFieldError ignored) {}
        $SwitchMap$unnamed$ConnectivityStatus = connectivityStatuses;
        // The numbers follow this listing, not the enum, so NONE reads as 9 even if it is the
        // enum's first constant.
        final int[] interfaces = new int[ConnectivityInterface.values().length];
        try {
            interfaces[ConnectivityInterface.BLUETOOTH.ordinal()] = 1;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            interfaces[ConnectivityInterface.CELLULAR.ordinal()] = 2;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            interfaces[ConnectivityInterface.ETHERNET.ordinal()] = 3;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            interfaces[ConnectivityInterface.WIFI.ordinal()] = 4;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            interfaces[ConnectivityInterface.WIMAX.ordinal()] = 5;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            interfaces[ConnectivityInterface.MIXED.ordinal()] = 6;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            interfaces[ConnectivityInterface.OTHER.ordinal()] = 7;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            interfaces[ConnectivityInterface.UNKNOWN.ordinal()] = 8;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            interfaces[ConnectivityInterface.NONE.ordinal()] = 9;
        }
        catch (final NoSuchFieldError ignored) {}
        $SwitchMap$unnamed$ConnectivityInterface = interfaces;
        // Four connection types get 1 for SLOW_2G through 4 for _4G, and the slot of any unlisted
        // type stays 0.
        final int[] connectionTypes = new int[EffectiveConnectionType.values().length];
        try {
            connectionTypes[EffectiveConnectionType.SLOW_2G.ordinal()] = 1;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            connectionTypes[EffectiveConnectionType._2G.ordinal()] = 2;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            connectionTypes[EffectiveConnectionType._3G.ordinal()] = 3;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            connectionTypes[EffectiveConnectionType._4G.ordinal()] = 4;
        }
        catch (final NoSuchFieldError ignored) {}
        $SwitchMap$unnamed$EffectiveConnectionType = connectionTypes;
        // Seven DeviceType constants map to 1 through 7 in the order MOBILE, DESKTOP, TABLET, TV,
        // GAMING_CONSOLE, BOT, OTHER.
        final int[] deviceTypes = new int[DeviceType.values().length];
        try {
            deviceTypes[DeviceType.MOBILE.ordinal()] = 1;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            deviceTypes[DeviceType.DESKTOP.ordinal()] = 2;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            deviceTypes[DeviceType.TABLET.ordinal()] = 3;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            deviceTypes[DeviceType.TV.ordinal()] = 4;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            deviceTypes[DeviceType.GAMING_CONSOLE.ordinal()] = 5;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            deviceTypes[DeviceType.BOT.ordinal()] = 6;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            deviceTypes[DeviceType.OTHER.ordinal()] = 7;
        }
        catch (final NoSuchFieldError ignored) {}
        $SwitchMap$unnamed$DeviceType = deviceTypes;
        // Three PrivacyLevel constants are mapped. If the enum had five constants, the two
        // unlisted slots would read 0.
        final int[] privacyLevels = new int[PrivacyLevel.values().length];
        try {
            privacyLevels[PrivacyLevel.ALLOW.ordinal()] = 1;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            privacyLevels[PrivacyLevel.MASK.ordinal()] = 2;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            privacyLevels[PrivacyLevel.MASK_USER_INPUT.ordinal()] = 3;
        }
        catch (final NoSuchFieldError ignored) {}
        $SwitchMap$unnamed$PrivacyLevel = privacyLevels;
        // PLAN_1 and PLAN_2 are the two mapped plans, given 1 and 2.
        final int[] plans = new int[Plan.values().length];
        try {
            plans[Plan.PLAN_1.ordinal()] = 1;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            plans[Plan.PLAN_2.ordinal()] = 2;
        }
        catch (final NoSuchFieldError ignored) {}
        $SwitchMap$unnamed$Plan = plans;
        // Each entry has its own try, so a missing PREWARM would leave only its slot at 0 while
        // FROM_NON_INTERACTIVE_SESSION still gets 6.
        final int[] preconditions = new int[SessionPrecondition.values().length];
        try {
            preconditions[SessionPrecondition.USER_APP_LAUNCH.ordinal()] = 1;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            preconditions[SessionPrecondition.INACTIVITY_TIMEOUT.ordinal()] = 2;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            preconditions[SessionPrecondition.MAX_DURATION.ordinal()] = 3;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            preconditions[SessionPrecondition.BACKGROUND_LAUNCH.ordinal()] = 4;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            preconditions[SessionPrecondition.PREWARM.ordinal()] = 5;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            preconditions[SessionPrecondition.FROM_NON_INTERACTIVE_SESSION.ordinal()] = 6;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            preconditions[SessionPrecondition.EXPLICIT_STOP.ordinal()] = 7;
        }
        catch (final NoSuchFieldError ignored) {}
        $SwitchMap$unnamed$SessionPrecondition = preconditions;
        // RunState values run from 1 for STARTING to 4 for ERROR, so a reader that finds 0 has a
        // state not listed here.
        final int[] runStates = new int[RunState.values().length];
        try {
            runStates[RunState.STARTING.ordinal()] = 1;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            runStates[RunState.RUNNING.ordinal()] = 2;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            runStates[RunState.STOPPED.ordinal()] = 3;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            runStates[RunState.ERROR.ordinal()] = 4;
        }
        catch (final NoSuchFieldError ignored) {}
        $SwitchMap$unnamed$RunState = runStates;
        // values().length is read first, so the ErrorReason class is initialized before any of its
        // four entries is written.
        final int[] errorReasons = new int[ErrorReason.values().length];
        try {
            errorReasons[ErrorReason.NOT_SUPPORTED_BY_BROWSER.ordinal()] = 1;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            errorReasons[ErrorReason.FAILED_TO_LAZY_LOAD.ordinal()] = 2;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            errorReasons[ErrorReason.MISSING_DOCUMENT_POLICY_HEADER.ordinal()] = 3;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            errorReasons[ErrorReason.UNEXPECTED_EXCEPTION.ordinal()] = 4;
        }
        catch (final NoSuchFieldError ignored) {}
        $SwitchMap$unnamed$ErrorReason = errorReasons;
        // PageState is filled last. Like every static field set here, it is not visible to other
        // threads until the whole block completes.
        final int[] pageStates = new int[PageState.values().length];
        try {
            pageStates[PageState.ACTIVE.ordinal()] = 1;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            pageStates[PageState.PASSIVE.ordinal()] = 2;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            pageStates[PageState.HIDDEN.ordinal()] = 3;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            pageStates[PageState.FROZEN.ordinal()] = 4;
        }
        catch (final NoSuchFieldError ignored) {}
        try {
            pageStates[PageState.TERMINATED.ordinal()] = 5;
        }
        catch (final NoSuchFieldError ignored) {}
        $SwitchMap$unnamed$PageState = pageStates;
    }
}
