/*
 * Combines OMID ad-measurement helpers with a set of configuration-flag readers, using one byte
 * kind to choose the behaviour of each interface method. The static methods gate OMID work on the
 * OMID_ENABLED remote-config value, and session creation and session events also on FlowHelper
 * being ready. They report runtime exceptions to the ads error reporter instead of throwing them.
 * On an instance, accept invokes a listener callback chosen by kind, supply returns a flag value
 * chosen by kind, startTask launches a thread, and fromJson wraps a JSON object.
 */
package unnamed;

import android.content.Context;
import android.os.StrictMode;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.zzcfq;

import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.json.JSONObject;

public final class OmidAndFlagsHelper implements TaskStarter, ErrorHandler2, VideoEventListener, JsonValueFactory {
    /**
     * Chooses the branch in accept and supply. The ConstructionMarker constructor sets it to 0,
     * which reaches the default branch in both.
     */
    public final byte kind;

    /**
     * Each constant's kind picks a branch in supply. For example, kind 9 reads
     * measurement.alarm_manager.minimum_interval with default 60000.
     */
    public static final OmidAndFlagsHelper STRING_FLAG = new OmidAndFlagsHelper((byte) 2);

    public static final OmidAndFlagsHelper SGTM_MIN_DELAY_FLAG = new OmidAndFlagsHelper((byte) 5);

    public static final OmidAndFlagsHelper UPLOAD_WINDOW_FLAG = new OmidAndFlagsHelper((byte) 6);

    public static final OmidAndFlagsHelper ALARM_INTERVAL_FLAG = new OmidAndFlagsHelper((byte) 9);

    public static final OmidAndFlagsHelper RECONNECT_FLAG = new OmidAndFlagsHelper((byte) 18);

    public static final OmidAndFlagsHelper LONG_TEST_FLAG = new OmidAndFlagsHelper((byte) 19);

    public static final OmidAndFlagsHelper DOUBLE_TEST_FLAG = new OmidAndFlagsHelper((byte) 20);

    public static final OmidAndFlagsHelper REDACTION_TTL_FLAG = new OmidAndFlagsHelper((byte) 22);

    public static final OmidAndFlagsHelper ATTRIBUTION_PARAMS_FLAG = new OmidAndFlagsHelper((byte) 25);

    public static final OmidAndFlagsHelper MIN_TIME_BOOT_FLAG = new OmidAndFlagsHelper((byte) 26);

    public static final OmidAndFlagsHelper NOTIFY_DELAY_FLAG = new OmidAndFlagsHelper((byte) 27);

    public static final OmidAndFlagsHelper BOOLEAN_FLAG_28 = new OmidAndFlagsHelper((byte) 28);

    public static final OmidAndFlagsHelper BOOLEAN_FLAG_DEFAULT = new OmidAndFlagsHelper((byte) 29);

    public OmidAndFlagsHelper(ConstructionMarker marker) {
        this.kind = 0;
    }

    /**
     * ConfigKeys is initialized with the context before anything else. The factory takes
     * consentState after adClientHandle, not in parameter order. Any Throwable from building the
     * factory or creating the view, including Errors, is rethrown as zzcfq with the original as
     * its cause.
     */
    public static final AdWebView createWebView(final Context context, AdSizeSpec adSizeSpec, final String str, final boolean enabled, final boolean secondary, AdConfigBuilder adConfigBuilder, final WebViewSettings webViewSettings, final AdRenderer adRenderer, final AdManagerRef adManagerRef, final AdMetadata adMetadata, final ViewabilityConfig viewabilityConfig, final Tracker tracker, final TrackerSettings trackerSettings, final ConsentState consentState, final SettingsHolder settingsHolder, final AdClientHandle adClientHandle) throws zzcfq {
        ConfigKeys.initialize(context);
        try {
            AdWebViewFactory factory = new AdWebViewFactory(context, adSizeSpec, str, enabled, secondary, adConfigBuilder, webViewSettings, adRenderer, adManagerRef, adMetadata, viewabilityConfig, tracker, trackerSettings, settingsHolder, adClientHandle, consentState);

            // The current policy is saved first so the finally block can restore it even when
            // creation throws.
            StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            Object created;
            try {
                // Creating the web view touches the disk, so the current policy is relaxed for it.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads().permitDiskWrites().build());
                created = factory.create();
            } finally {
                StrictMode.setThreadPolicy(threadPolicy);
            }
            return (AdWebView) created;
        } catch (Throwable th) {
            throw new zzcfq("Webview initialization failed.", th);
        }
    }

    /**
     * Returns null when the OMID flag is off, when FlowHelper is not ready, or when building the
     * session throws a RuntimeException. That exception is reported rather than propagated.
     */
    public static OmidSession createAdSession(final String str, final WebView webView, final String str2, final OmidSessionParams params, final DisplayType displayType, final String str3) {
        OmidSession session = null;
        Object result = null;
        if ((Boolean) RemoteConfigHolder.instance.store.get(ConfigKeys.OMID_ENABLED) && (FlowHelper.instance.ready)) {
            final OmidSessionBuilder builder = new OmidSessionBuilder(str, displayType, str2, webView, str3, params);

            try {
                result = builder.build();
            } catch (RuntimeException e) {
                AdsRuntime.instance.errorReporter.report("omid exception", e);
            }
            session = (OmidSession) result;
        }
        return session;
    }

    /**
     * Builds the version text as major.minor, so 23 and 4 give "23.4", and pairs the resulting
     * layer with the web view. A RuntimeException from either step is reported and yields null.
     */
    public static AdInfo2 createAdSessionContext(final AdRenderer adRenderer, final WebView webView) {
        try {
            String partner = "Google";
            String version = adRenderer.majorVersion + "." + adRenderer.minorVersion;
            EmbedLayer layer = EmbedLayer.create(partner, version);
            return new AdInfo2(layer, webView);
        } catch (RuntimeException e) {
            AdsRuntime.instance.errorReporter.report("omid exception", e);
            return null;
        }
    }

    /**
     * Returns a fixed version string only while the OMID flag is on, otherwise null.
     */
    public static String getVersion() {
        if ((Boolean) RemoteConfigHolder.instance.store.get(ConfigKeys.OMID_ENABLED)) {
            return "a.1.5.2-google_20241009";
        }
        return null;
    }

    /**
     * Unlike notifySessionEvent, this checks neither the OMID flag nor readiness. It only guards
     * the task against runtime exceptions.
     */
    public static void registerAdView(final OmidSessionHandle session, final View view) {
        runSafely(new RegisterViewTask(session, view, (byte) 0));
    }

    /**
     * Runs the event task only when the OMID flag is on and FlowHelper is ready. Otherwise the
     * call does nothing.
     */
    public static void notifySessionEvent(final OmidSessionHandle session) {
        if ((Boolean) RemoteConfigHolder.instance.store.get(ConfigKeys.OMID_ENABLED)) {
            if (FlowHelper.instance.ready) {
                runSafely(new SessionEventTask(session, (byte) 0));
            }
        }
    }

    /**
     * When the flag is off, this logs a warning and returns false without running the check.
     * Otherwise the check's result decides, and both a reported exception and a null result count
     * as false.
     */
    public static boolean isOmidEnabled(final Context context) {
        if (!(Boolean) RemoteConfigHolder.instance.store.get(ConfigKeys.OMID_ENABLED)) {
            AdsLogger.logWarning("Omid flag is disabled");
            return false;
        }
        final OmidInitCheck check = new OmidInitCheck(context, (byte) 1);
        Object result;
        try {
            result = check.evaluate();
        } catch (RuntimeException e) {
            AdsRuntime.instance.errorReporter.report("omid exception", e);
            result = null;
        }
        Boolean enabled = (Boolean) result;

        return enabled != null && enabled;
    }

    /**
     * The outer switch is the usual compiled form of a string switch. Each case value is the
     * String.hashCode of the literal, and equals rules out hash collisions before a match index is
     * set. An unknown string returns null, and a null argument throws NullPointerException from
     * hashCode.
     */
    public static OmidCreativeType parseCreativeType(final String str) {
        int match = -1;
        int hashCode = str.hashCode();
        switch (hashCode) {
            case -382745961:
                if (str.equals("htmlDisplay")) {
                    match = 0;
                }
                break;

            case 112202875:
                if (str.equals("video")) {
                    match = 1;
                }
                break;

            case 714893483:
                if (str.equals("nativeDisplay")) {
                    match = 2;
                }
                break;

        }

        switch (match) {
            case -1:
                return null;

            case 0:
                return OmidCreativeType.HTML_DISPLAY;

            case 1:
                return OmidCreativeType.VIDEO;

            default:
                return OmidCreativeType.NATIVE_DISPLAY;
        }
    }

    /**
     * Uses the same string-switch pattern as parseCreativeType, but an unknown string maps to
     * UNSPECIFIED instead of null.
     */
    public static OmidImpressionType parseImpressionType(final String str) {
        int match = -1;
        int hashCode = str.hashCode();
        switch (hashCode) {
            case 1318088141:
                if (str.equals("definedByJavascript")) {
                    match = 0;
                }
                break;

            case -1104128070:
                if (str.equals("beginToRender")) {
                    match = 1;
                }
                break;

            case 1988248512:
                if (str.equals("onePixel")) {
                    match = 2;
                }
                break;

        }

        switch (match) {
            case -1:
                return OmidImpressionType.UNSPECIFIED;

            case 0:
                return OmidImpressionType.DEFINED_BY_JAVASCRIPT;

            case 1:
                return OmidImpressionType.BEGIN_TO_RENDER;

            default:
                return OmidImpressionType.ONE_PIXEL;
        }
    }

    /**
     * Calling equals on the literals makes a null argument acceptable. Null and any unknown value
     * give NONE.
     */
    public static OmidOwnerType parseFrameworkType(final String str) {
        if ("native".equals(str)) {
            return OmidOwnerType.NATIVE;
        }
        if ("javascript".equals(str)) {
            return OmidOwnerType.JAVASCRIPT;
        }
        return OmidOwnerType.NONE;
    }

    /**
     * Only RuntimeException is caught and reported, so Errors still propagate to the caller.
     */
    public static final void runSafely(Runnable runnable) {
        try {
            runnable.run();
        } catch (RuntimeException e) {
            AdsRuntime.instance.errorReporter.report("omid exception", e);
        }
    }

    /**
     * Casts the argument to the listener type for this kind and calls its single callback. Kinds
     * 7, 8 and 10 to 16 each have their own type. Every other kind casts to VideoAdHolder and
     * calls getClass, which throws NullPointerException for null. A mismatched type throws
     * ClassCastException in any branch.
     */
    @Override
    public final void accept(final Object obj) {
        switch (kind) {
            case 7:
                ((AdLifecycle) obj).onLifecycleEvent();
                return;

            case 8:
                ((PlaybackListener2) obj).onPlaybackEvent();
                return;

            case 10:
                ((ReadyListener) obj).onReady();
                return;

            case 11:
                ((SessionCallback) obj).onSessionEvent();
                return;

            case 12:
                ((ImpressionCallback) obj).onImpression();
                return;

            case 13:
                ((ClickCallback) obj).onClick();
                return;

            case 14:
                ((CompletionCallback) obj).onComplete();
                return;

            case 15:
                ((LoadCallback) obj).onLoad();
                return;

            case 16:
                ((DisposeCallback) obj).onDispose();
                return;

            default:
                ((VideoAdHolder) obj).getClass();
                return;
        }
    }

    /**
     * Starts the thread and returns SUCCESS at once, without waiting for the thread's work.
     */
    @Override
    public final TaskOutcome startTask(String str) {
        new TaskThread(str, (byte) 4).start();
        return TaskOutcome.SUCCESS;
    }

    /**
     * Wraps the given object in a new JsonPayload, whatever the kind.
     */
    @Override
    public final Object fromJson(JSONObject jSONObject) {
        return new JsonPayload(jSONObject);
    }

    /**
     * Each branch returns one configuration value for kind. Most branches fetch the ServiceFlags
     * or TestFlags supplier first and discard the result, then create the factory's flag with the
     * given name and default and read it. Kinds 2 and 25 return strings; kinds 5, 6, 9, 18, 19 and
     * 22 return longs; 20 returns a double; 26 and 27 return ints; 28 and every other kind return
     * booleans.
     */
    @Override
    public final Object supply() {
        List list = FlagRegistry.entries;
        switch (this.kind) {
            case 2 -> {
                ServiceFlagsSupplier.supplier.get();
                return (String) ServiceFlags.factory.stringFlag(45, "measurement.sgtm.upload.backoff_http_codes", "404,429,503,504").get();
            }
            case 5 -> {
                ServiceFlagsSupplier.supplier.get();
                return (Long) ServiceFlags.factory.longFlag(48, 600000L, "measurement.sgtm.upload.min_delay_after_background").get();
            }
            case 6 -> {
                ServiceFlagsSupplier.supplier.get();
                return (Long) ServiceFlags.factory.longFlag(79, 3600000L, "measurement.upload.window_interval").get();
            }
            case 9 -> {
                ServiceFlagsSupplier.supplier.get();
                return (Long) ServiceFlags.factory.longFlag(27, 60000L, "measurement.alarm_manager.minimum_interval").get();
            }
            case 18 -> {
                ServiceFlagsSupplier.supplier.get();
                return (Long) ServiceFlags.factory.longFlag(38, 1000L, "measurement.service_client.reconnect_millis").get();
            }
            case 19 -> {
                TestFlagsSupplier.supplier.get();
                return (Long) TestFlags.factory.longFlag(4, -1L, "measurement.test.long_flag").get();
            }
            // Looks up slot 2 of the factory's atomic cache. Unlike the other branches, it builds
            // the DoubleFlag itself from the factory's flag store instead of calling a factory
            // method.
            case 20 -> {
                TestFlagsSupplier.supplier.get();
                FlagFactory factory = TestFlags.factory;
                AtomicReferenceArray cache = (AtomicReferenceArray) factory.cache;
                com.google.android.gms.internal.measurement.d flag = (com.google.android.gms.internal.measurement.d) cache.get(2);
                if (flag == null) {
                    // Create the flag lazily; if another thread stored one first, use that instead.
                    FlagStore store = (FlagStore) ((SourceHolder) factory.source).store;
                    flag = new DoubleFlag("measurement.test.double_flag", store);
                    // compareAndSet installs the new flag only while the slot is still null. If it
                    // fails because the slot now holds another thread's flag, the loop ends and
                    // that stored flag is read. If the slot is empty again, the install is
                    // retried.
                    do {
                        if (cache.compareAndSet(2, null, flag)) {
                            return (Double) flag.get();
                        }
                    } while (cache.get(2) == null);
                    flag = (com.google.android.gms.internal.measurement.d) cache.get(2);
                }
                return (Double) flag.get();
            }
            case 22 -> {
                ServiceFlagsSupplier.supplier.get();
                return (Long) ServiceFlags.factory.longFlag(62, 7200000L, "measurement.redaction.app_instance_id.ttl").get();
            }
            case 25 -> {
                ServiceFlagsSupplier.supplier.get();
                return (String) ServiceFlags.factory.stringFlag(59, "measurement.rb.attribution.query_parameters_to_remove", "").get();
            }
            // The long flag is narrowed with Long.intValue, which keeps only its low 32 bits, so
            // the default 90 comes back as Integer 90.
            case 26 -> {
                ServiceFlagsSupplier.supplier.get();
                return Long.valueOf(((Long) ServiceFlags.factory.longFlag(55, 90L, "measurement.rb.attribution.client.min_time_after_boot_seconds").get()).longValue()).intValue();
            }
            // Narrows to Integer the same way as kind 26, here with default 3000.
            case 27 -> {
                ServiceFlagsSupplier.supplier.get();
                return Long.valueOf(((Long) ServiceFlags.factory.longFlag(30, 3000L, "measurement.rb.attribution.notify_app_delay_millis").get()).longValue()).intValue();
            }
            // Reads the supplier's holder value, then returns the static enabled flag. Kind 29 and
            // any unlisted kind take the same path with SecondaryFeatureFlags.
            case 28 -> {
                FeatureFlags flags = (FeatureFlags) FeatureFlagSupplier.supplier.holder.value;
                return (Boolean) FeatureFlags.enabled.get();
            }
            default -> {
                SecondaryFeatureFlags flags = (SecondaryFeatureFlags) SecondaryFeatureFlagSupplier.supplier.holder.value;
                return (Boolean) SecondaryFeatureFlags.enabled.get();
            }
        }
    }

    /**
     * Accepts any byte. A kind with no branch of its own reaches the default branch in both accept
     * and supply.
     */
    public OmidAndFlagsHelper(byte kind) {
        this.kind = kind;
    }
}
