/*
 * Implements one NodeFactory that runs one of many unrelated zero-argument actions, chosen by the
 * kind byte fixed at construction and applied to the payload object. invoke() casts payload to the
 * type that kind expects, so the creator must pair kind and payload correctly; a mismatch fails
 * with ClassCastException only when invoked. The actions include opening an in-memory store,
 * resetting consent state, building a user-agent, formatting log messages, building an API client
 * model, estimating a start timestamp and creating service managers. Any kind not matched by a
 * case takes the default branch.
 */
package unnamed;

import android.os.SystemClock;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DefaultTwoRowsTopAppBarOverride;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.TwoRowsTopAppBarOverrideScope;
import androidx.compose.ui.hapticfeedback.HapticFeedback;

import com.datadog.android.rum.DdRumContentProvider;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Reflection;

import rbak.dtv.android.core.database.DtvDatabase_Impl;
import rbak.dtv.api.android.base.APIClientModel;
import rbak.dtv.foundation.android.screens.contentrestriction.ContentRestrictionRouteKt;
import rbak.dtv.foundation.android.screens.contentrestriction.ContentRestrictionViewModel;
import rbak.dtv.foundation.android.screens.detail.DetailRouteKt;
import rbak.dtv.foundation.android.screens.detail.DetailViewModel;
import rbak.dtv.foundation.android.screens.epg.common.EpgChannelDetailComponentsKt;
import rbak.dtv.foundation.android.screens.epg.common.EpgChannelPagerAccessibility;
import rbak.dtv.foundation.android.screens.epg.common.v2.EpgChannelSchedulePageKt;
import timber.log.Timber;

public final class DispatchingThunk implements NodeFactory {
    /**
     * Selects the branch in invoke(); values 0 through 28 have their own case and any other value,
     * including negatives, takes the default.
     */
    public final byte kind;
    public final Object payload;

    public DispatchingThunk(Object obj, byte b) {
        this.kind = b;
        this.payload = obj;
    }

    /**
     * Only payload and kind are kept; the outer argument is not stored.
     */
    public DispatchingThunk(Object outer, Object obj, byte b) {
        this.kind = b;
        this.payload = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ((ObjectHolder2) this.payload).open(":memory:");
            case 1:
                ConsentManager2 consentManager = (ConsentManager2) this.payload;
                // Resets SDK init state to INITIAL and sets the consent dialog flag to false, then
                // returns Unit because the caller expects no value.
                consentManager.sdkInitState.updateState(null, InitStatus.INITIAL);
                MutableStateFlow mutableStateFlow = consentManager.consentDialogVisible;
                Boolean bool = Boolean.FALSE;
                mutableStateFlow.getClass();
                mutableStateFlow.updateState(null, bool);
                return Unit.INSTANCE;
            case 2:
                return ContentRestrictionRouteKt.saveWithPinCheck((ContentRestrictionViewModel) this.payload);
            case 3:
                return CoreTextFieldKt.l((Orientation) this.payload);
            case 4:
                return CoreTextFieldKt.j((LegacyTextFieldState) this.payload);
            case 5:
                UserAgentSource userAgentSource = (UserAgentSource) this.payload;
                // The JVM http.agent property is the first choice for the user agent; it is null
                // when unset.
                String property = System.getProperty("http.agent");
                DeviceInfoProvider deviceInfo = userAgentSource.deviceInfo;
                if (property != null) {
                    // keep only tabs and printable ASCII characters
                    StringBuilder sb = new StringBuilder();
                    int length = property.length();
                    for (int i = 0; i < length; i++) {
                        char charAt = property.charAt(i);
                        if (charAt == '\t' || (' ' <= charAt && charAt < 127)) {
                            sb.append(charAt);
                        }
                    }
                    property = sb.toString();
                }
                // An unset property becomes empty, so the blank check below switches to the
                // fallback.
                if (property == null) {
                    property = "";
                }
                // When the filtered agent is blank, for instance because every character was
                // stripped, a string of the form "Datadog/<sdk> (Linux; U; Android <os>; <model>
                // Build/<id>)" is built from SDK version and device info.
                if (StringUtils2.isBlank(property)) {
                    String str = userAgentSource.sdkVersion;
                    StringBuilder builder = VectorPathBuildersKt.startBuilder("Datadog/", str, " (Linux; U; Android ", deviceInfo.getOsVersion(), "; ");
                    property = VectorPathBuildersKt.appendFourAndBuild(builder, deviceInfo.getDeviceModel(), " Build/", deviceInfo.getBuildId(), ")");
                }
                return property;
            case 6:
                return "Unable to find host for site " + ((DatadogContext) this.payload).site + "; we will retry later.";
            case 7:
                Locale locale = Locale.US;
                Object[] objArr = {(SdkListener) this.payload};
                // Locale.US keeps the formatting locale fixed; %s is filled with the listener's
                // toString.
                return String.format(locale, "SDK core already has \"%s\" listener registered.", Arrays.copyOf(objArr, objArr.length));
            case 8:
                return ((SdkCore) this.payload).getContext().details;
            case 9:
                return "No SDK instance is available, skipping tracking timing information of request with url " + ((Request) this.payload).url.value + ".";
            case 10:
                return ComposeNodeHelper.concat("Unable to clear the NDK crash report file: ", ((File) ((AnalyticsClient) this.payload).crashReportFile).getAbsolutePath());
            case 11:
                return IntHashUtils.concat("DatadogPropagationAdapter supports only DatadogSpanContextAdapter instances for injection but ", Reflection.getOrCreateKotlinClass(((PropagatedSpanContext) this.payload).getClass()).getSimpleName(), " is given");
            case 12:
                return DatePickerColors.a((DatePickerColors) this.payload);
            case 13:
                ApiConfig apiConfig = (ApiConfig) ((Flow) ((ApiClientFactory) this.payload).environmentSource).config.state.getValue();
                apiConfig.getClass();
                ApiEnvironment environment = (ApiEnvironment) apiConfig;
                // Builds the client model from the current environment config snapshot: client
                // name, id, version, key and platform come from the environment, and the other
                // fields are fixed literals.
                return new APIClientModel("sampletv", environment.client.clientName, "android", environment.client.clientId, environment.client.clientVersion, "https://api.tv.example/", "https://static.tv.example/config/android/", environment.client.clientKey, "v2_sampletv", environment.platform.value);
            case 14:
                ((IndexOverflowHelper) ((LazyTimeoutHolder) this.payload).config.invoke()).getClass();
                // Estimates process start on the System.nanoTime clock by subtracting the uptime
                // since process start from now; for example now 5,000,000,000 ns with 2,000 ms
                // elapsed gives 3,000,000,000 ns.
                long uptimeMillis = SystemClock.uptimeMillis() - android.os.Process.getStartUptimeMillis();
                long nanos = System.nanoTime() - TimeUnit.MILLISECONDS.toNanos(uptimeMillis);
                long providerNanos = DdRumContentProvider.b;
                // The content provider's timestamp is returned when the estimate is later than it
                // or earlier by more than TIMEOUT_NANOS; otherwise the estimate is returned.
                return (nanos > providerNanos || providerNanos - nanos > LazyTimeoutHolder.TIMEOUT_NANOS) ? providerNanos : nanos;
            case 15:
                ReadOnlyList environments = (ReadOnlyList) this.payload;
                // An empty list goes to Errors.fail; otherwise getClass() throws
                // NullPointerException on any null entry before the first entry is returned.
                if (!environments.isEmpty()) {
                    Iterator iterator = environments.iterator();
                    while (iterator.hasNext()) {
                        ((ApiConfig) iterator.next()).getClass();
                    }
                    return (ApiConfig) CollectionUtils.first(environments);
                }
                Errors.fail("No environments found");
                return null;
            case 16:
                WorkScheduler scheduler = WorkScheduler.getInstance(((FavoritesRefresher) this.payload).context);
                scheduler.getClass();
                return scheduler;
            case 17:
                return (HttpCache) ((CacheProvider) this.payload).factory.invoke();
            case 18:
                InAppReviewRepository inAppReviewRepository = (InAppReviewRepository) this.payload;
                // When the availability check fails, a warning is logged and null is returned; a
                // creation exception is logged and also yields null, so callers must handle null.
                if (!inAppReviewRepository.deviceInfo.isAvailable()) {
                    Timber.instance.w("Google Services not available");
                    return null;
                }
                try {
                    return (ReviewRequestContext) inAppReviewRepository.settings.invoke(inAppReviewRepository.context);
                } catch (Exception e) {
                    Timber.instance.e(e, "Failed to create ReviewManager");
                    return null;
                }
            case 19:
                InAppUpdatesRepository inAppUpdatesRepository = (InAppUpdatesRepository) this.payload;
                // Same guard and null-on-failure pattern as the review case, for the update
                // manager.
                if (!inAppUpdatesRepository.deviceInfo.isAvailable()) {
                    Timber.instance.w("Google Services not available, in-app updates disabled");
                    return null;
                }
                try {
                    AppUpdateManager manager = (AppUpdateManager) inAppUpdatesRepository.factory.invoke(inAppUpdatesRepository.context);
                    Timber.instance.d("AppUpdateManager created");
                    return manager;
                } catch (Exception e) {
                    Timber.instance.e(e, "Failed to create AppUpdateManager");
                    return null;
                }
            case 20:
                DurationSource durationSource = (DurationSource) this.payload;
                long timeout = durationSource.timeout;
                durationSource.clock.getClass();
                // Wraps the configured timeout in a Result; the clock is only null-checked through
                // getClass.
                return new Result(timeout);
            case 21:
                return DefaultTextContextMenuDropdownProvider_androidKt.g((TextContextMenuSession) this.payload);
            case 22:
                return DefaultTwoRowsTopAppBarOverride.j((TwoRowsTopAppBarOverrideScope) this.payload);
            case 23:
                return DetailRouteKt.getRails((DetailViewModel) this.payload);
            case 24:
                return new HostAction((ComponentHost) this.payload, (byte) 1);
            case 25:
                return DrawerState.c((DrawerState) this.payload);
            case 26:
                return androidx.compose.material.DrawerState.b((androidx.compose.material.DrawerState) this.payload);
            case 27:
                return DtvDatabase_Impl.createModuleTrackingDao((DtvDatabase_Impl) this.payload);
            case 28:
                return EpgChannelDetailComponentsKt.handleAccessibilityFocusTaken((EpgChannelPagerAccessibility) this.payload);
            default:
                // Every kind without its own case confirms haptic feedback on the payload.
                return EpgChannelSchedulePageKt.confirmHaptic((HapticFeedback) this.payload);
        }
    }
}
