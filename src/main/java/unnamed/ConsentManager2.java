/*
 * Starts a headless consent SDK on the main dispatcher with UI parameters read from an app asset,
 * and publishes its init state and banner visibility through state flows. While the app is
 * foregrounded, a broadcast receiver listens for the consent-updated action, and it is removed
 * when the app goes to the background. The receiver is given a callback into
 * onInitSdks$rbak_consent_android, which checks each initializer's consent by SDK id or by group
 * and then launches it. All coroutines share one scope built on a SupervisorJob, so a failing
 * child does not cancel its siblings, and uncaught errors are logged.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.lansano.otpublishers.headless.Public.DataModel.OTUXParams;
import com.lansano.otpublishers.headless.Public.OTCallback;
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.lansano.otpublishers.headless.Public.Response.OTResponse;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.io.TextStreamsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public final class ConsentManager2 {
  public final Context context;
  public final OTPublishersHeadlessSDK sdk;
  public final ConsentConfig config;
  public final ConsentDataProvider dataProvider;
  public final CoroutineContext coroutineContext;
  public final CoroutineScope scope;
  /**
   * Both fields refer to the same MutableStateFlow, so a write through either one is seen through
   * the other.
   */
  public final MutableStateFlow<ConsentState> sdkInitState;
  public final MutableStateFlow<ConsentState> sdkInitStateView;
  /**
   * Starts true, so the dialog counts as visible until the SDK reports success or failure.
   */
  public final MutableStateFlow<Boolean> consentDialogVisible;
  public final MutableStateFlow<Boolean> consentDialogVisibleView;
  public final OTCallback initCallback;
  /**
   * Non-null only while a receiver is registered; because registration always unregisters first,
   * at most one receiver is held at a time.
   */
  public ConsentUpdateReceiver consentReceiver;

  public ConsentManager2(Context context, OTPublishersHeadlessSDK otPublishersHeadlessSDK, ConsentConfig consentConfig, ConsentDataProvider consentDataProvider, AppLifecycleApi appLifecycleApi) {
    this.context = context;
    this.sdk = otPublishersHeadlessSDK;
    this.config = consentConfig;
    this.dataProvider = consentDataProvider;
    // The dispatcher comes from the config, and the handler logs uncaught coroutine errors under
    // the scope's name.
    CoroutineContext plus = SupervisorKt.SupervisorJob(null).plus(consentConfig.getDispatcher()).plus(new CoroutineName("ConsentManager")).plus(CoroutineExceptionHandlerKt.CoroutineExceptionHandler((ctx, error) -> {
      Timber.e(error, "ConsentManager failed");
      return Unit.INSTANCE;
    }));
    this.coroutineContext = plus;
    this.scope = CoroutineScopeKt.CoroutineScope(plus);
    MutableStateFlow<ConsentState> initial = StateFlowKt.MutableStateFlow(ConsentState.Initial.INSTANCE);
    this.sdkInitState = initial;
    this.sdkInitStateView = initial;
    MutableStateFlow<Boolean> consentDialogVisible = StateFlowKt.MutableStateFlow(Boolean.TRUE);
    this.consentDialogVisible = consentDialogVisible;
    this.consentDialogVisibleView = consentDialogVisible;
    this.initCallback = new OTCallback() {
      @Override
      public void onSuccess(OTResponse responseData) {
        onInitSuccess(responseData);
      }

      @Override
      public void onFailure(OTResponse responseData) {
        // On failure, init state goes back to Initial and the dialog is marked hidden.
        sdkInitState.setValue(ConsentState.Initial.INSTANCE);
        consentDialogVisible.setValue(Boolean.FALSE);
      }
    };
    // launch only schedules startSdk on the main dispatcher, so the SDK starts after the
    // constructor has returned.
    BuildersKt.launch(this.scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, continuation) -> {
      startSdk();
      return Unit.INSTANCE;
    });
    // App lifecycle state is collected until the scope is cancelled: in the foreground the consent
    // receiver listens, in the background it does not.
    FlowKt.launchIn(FlowKt.onEach(appLifecycleApi.getLifecycleState(), (state, continuation) -> {
      if (state == AppLifecycleState.FOREGROUNDED) {
        registerConsentReceiver();
      } else if (state == AppLifecycleState.BACKGROUNDED) {
        unregisterReceiver();
      }
      return Unit.INSTANCE;
    }), this.scope);
  }

  /** The SDK initializers that wait for the user's consent. */
  public final List<SdkInitializer> getSdkInitializers() {
    return config.getSdkInitializers();
  }

  /**
   * Starts the consent SDK with the UI parameters of the asset ot_ui_params.json (when present).
   */
  private void startSdk() {
    ConsentConfig consentConfig = this.config;
    OTUXParams uxParams = null;
    OTPublishersHeadlessSDK.enableOTSDKLog(consentConfig.getEnableLogging() ? 2 : -1);
    // Only the language code of the default locale is passed, for example "en" for an English-US
    // locale.
    String language = Locale.getDefault().getLanguage();
    String jsonString;
    try {
      jsonString = null;
      AssetManager assetManager = consentConfig.getContext().getAssets();
      if (assetManager != null) {
        InputStream stream = assetManager.open("ot_ui_params.json");
        if (stream != null) {
          // The whole asset is read as UTF-8, and the finally block closes the reader even if
          // reading throws.
          BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8), 8192);
          try {
            jsonString = TextStreamsKt.readText(bufferedReader);
          } finally {
            bufferedReader.close();
          }
        }
      }
      // A missing asset manager or asset still yields a (empty) document.
      if (jsonString == null) {
        jsonString = "";
      }
    } catch (Exception e) {
      Timber.e(e, "Error getting OneTrust json UI");
      jsonString = null;
    }

    // An empty string makes the JSONObject constructor throw JSONException; that is caught below,
    // and uxParams stays null.
    if (jsonString != null) {
      try {
        uxParams = OTUXParams.OTUXParamsBuilder.newInstance().setOTSDKTheme("NO_SDK_THEME_OVERRIDE")
            .setUXParams(new JSONObject(jsonString)).build();
      } catch (JSONException e) {
        Timber.e(e, "Error setting up the OneTrust UI parameters");
      }
    }
    OTSdkParams.SdkParamsBuilder sdkParamsBuilder = OTSdkParams.SdkParamsBuilder.newInstance();
    if (uxParams != null) {
      sdkParamsBuilder.setOTUXParams(uxParams);
    }
    sdk.startSDK(consentConfig.getCdnLocation(), consentConfig.getDomainId(), language, sdkParamsBuilder.build(), false, initCallback);
  }

  /**
   * The SDK has started: the banner may be shown. The dialog counts as visible only while the
   * user still has to make a choice.
   */
  public final void onInitSuccess(OTResponse response) {
    sdkInitState.setValue(ConsentState.Ready.INSTANCE);
    consentDialogVisible.setValue(sdk.shouldShowBanner());
  }

  /**
   * The user's choice was saved: each SDK initializer starts only when its own consent (by SDK id
   * or by group) is given, the dialog is closed and the consent is applied.
   */
  public final void onInitSdks$rbak_consent_android(boolean hadConsent) {
    Timber.d("Consent updated (consent given before: %s)", hadConsent);
    for (SdkInitializer initializer : getSdkInitializers()) {
      boolean enable = isConsentGivenFor(initializer);
      // Each initializer gets its own coroutine in the supervised scope, and its consent flag is
      // computed before the launch.
      BuildersKt.launch(this.scope, this.scope.getCoroutineContext(), CoroutineStart.DEFAULT, (scope, continuation) -> initializer.init(enable, continuation));
    }
    // These two updates happen right after the launches and do not wait for the initializers to
    // finish.
    consentDialogVisible.setValue(Boolean.FALSE);
    sdkInitState.setValue(ConsentState.Done.INSTANCE);
  }

  /**
   * Map keys are typeface names and values are font resource ids resolved against the activity; an
   * id that resolves to no font is skipped. Because the map is raw, a non-String key or a
   * non-Number value fails with ClassCastException.
   */
  public static OTConfiguration buildOtConfiguration(FragmentActivity activity, Map otTypeFace) {
    OTConfiguration.OTConfigurationBuilder builder = OTConfiguration.OTConfigurationBuilder.newInstance();
    for (Map.Entry entry : (Set<Map.Entry>) otTypeFace.entrySet()) {
      String otMapTypeface = (String) entry.getKey();
      Typeface typeface = ResourcesCompat.getFont(activity, ((Number) entry.getValue()).intValue());
      if (typeface != null) {
        builder.addOTTypeFace(otMapTypeface, typeface);
      }
    }
    return builder.build();
  }

  public final boolean hasGroupConsent(ConsentGroup group) {
    // Any status above zero counts as consent; zero or a negative value does not.
    return sdk.getConsentStatusForGroupId(group.getId()) > 0;
  }

  public final boolean isConsentGivenFor(SdkInitializer initializer) {
    switch (initializer.getConsentCheckType()) {
      case BY_ID: {
        String id = initializer.getId();
        // A null id never counts as consent, and the SDK is not queried for it.
        return id != null && sdk.getConsentStatusForSDKId(id) > 0;
      }
      case BY_GROUP:
        return hasGroupConsent(initializer.getCategory());
      default:
        // An unknown check type denies consent, so the initializer is launched with enable false.
        Timber.e("Unknown consent check type %s", initializer.getConsentCheckType());
        return false;
    }
  }

  public final void registerConsentReceiver() {
    // Clearing the old receiver first keeps repeated foreground events from stacking receivers.
    unregisterReceiver();
    List<ConsentGroup> part = ConsentGroup.getAll();
    boolean anyConsented = false;
    // True as soon as one consent group already has consent.
    scan: {
      // A null or empty group list leaves anyConsented false; otherwise the loop stops at the
      // first consenting group. For example, groups [A, B] where only B consents give true after
      // two checks.
      if (part != null && !part.isEmpty()) {
        Iterator<ConsentGroup> it = part.iterator();
        do {
          if (!it.hasNext()) {
            break scan;
          }
        } while (!hasGroupConsent(it.next()));
        anyConsented = true;
      }
    }
    ConsentUpdateReceiver receiver = new ConsentUpdateReceiver(anyConsented, hadConsent -> {
      onInitSdks$rbak_consent_android(hadConsent);
      return Unit.INSTANCE;
    }, () -> {
      unregisterReceiver();
      return Unit.INSTANCE;
    });
    IntentFilter filter = new IntentFilter("OTConsentUpdated");
    // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
    ContextCompat.registerReceiver(this.context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    this.consentReceiver = receiver;
  }

  public final void unregisterReceiver() {
    try {
      // Context.unregisterReceiver throws IllegalArgumentException for a receiver it does not
      // hold; that case is logged, and the field is cleared either way.
      ConsentUpdateReceiver receiver = this.consentReceiver;
      if (receiver != null) {
        this.context.unregisterReceiver(receiver);
      }
    } catch (IllegalArgumentException e) {
      Timber.w(e, "Receiver was not registered or already unregistered");
    }
    this.consentReceiver = null;
  }
}
