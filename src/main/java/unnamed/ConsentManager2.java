package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;

import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Manages the headless consent SDK: init state, dialog visibility and a consent-update receiver.
 * Its coroutines run in its own scope.
 */
public final class ConsentManager2 {
  public final Context context;
  public final OTPublishersHeadlessSDK sdk;
  public final ConsentConfig config;
  public final ConsentDataProvider dataProvider;
  public final CoroutineContext coroutineContext;
  public final CoroutineScope3 scope;
  public final MutableStateFlow sdkInitState;
  public final MutableStateFlow sdkInitStateView;
  public final MutableStateFlow consentDialogVisible;
  public final MutableStateFlow consentDialogVisibleView;
  public final FormatHolder initCallback;
  public ConsentUpdateReceiver consentReceiver;

  public ConsentManager2(Context context, OTPublishersHeadlessSDK otPublishersHeadlessSDK, ConsentConfig consentConfig, ConsentDataProvider consentDataProvider, AppLifecycleApi appLifecycleApi) {
    this.context = context;
    this.sdk = otPublishersHeadlessSDK;
    this.config = consentConfig;
    this.dataProvider = consentDataProvider;
    CoroutineContext plus = SettingsReader.createContext(LazyFactory.get(), consentConfig.dispatcher).plus(new CoroutineName("ConsentManager")).plus(new ExceptionHandlerElement(ExceptionHandlerKeys.key, (byte) 5));
    this.coroutineContext = plus;
    this.scope = AnimatorEndListener2.createScope(plus);
    MutableStateFlow initial = LazyFactory2.create(InitState.initial);
    this.sdkInitState = initial;
    // The view fields are the same flow objects, so writes through either field are seen by both.
    this.sdkInitStateView = initial;
    // The dialog starts out visible.
    MutableStateFlow consentDialogVisible = LazyFactory2.create(Boolean.TRUE);
    this.consentDialogVisible = consentDialogVisible;
    this.consentDialogVisibleView = consentDialogVisible;
    this.initCallback = new FormatHolder(new BannerLambdaAdapter(1, this, ConsentManager2.class, "onInitSuccess", "onInitSuccess(Lcom/lansano/otpublishers/headless/Public/Response/OTResponse;)V", 0, (byte) 0), new DispatchingThunk(this, (byte) 1), false, (byte) 21);
    // This starts on the main dispatcher as soon as the manager is built.
    BuildersKt.launch(this.scope, Dispatchers.main, null, new SuspendLambdaTask(this, null, (byte) 4), 2);
    // App lifecycle state is collected until the scope is cancelled.
    SharedFlowKt.launchIn(new Flow(((AppLifecycleWrapper) appLifecycleApi).stateFlow, new EffectSuspendLambda(this, null, (byte) 7), (byte) 4), this.scope);
  }

  public static OTConfiguration buildOtConfiguration(androidx.fragment.app.r activity, Map otTypeFace) {
    OTConfiguration.OTConfigurationBuilder builder = OTConfiguration.OTConfigurationBuilder.newInstance();
    for (Map.Entry entry : (Set<Map.Entry>) otTypeFace.entrySet()) {
      String otMapTypeface = (String) entry.getKey();
      Typeface typeface = TypefaceLoader.load(((Number) entry.getValue()).intValue(), activity);
      // Typefaces that fail to load are left out, so the builder never receives null.
      if (typeface != null) {
        builder.addOTTypeFace(otMapTypeface, typeface);
      }
    }
    return builder.build();
  }

  public final boolean hasGroupConsent(ConsentGroup group) {
    // Only a status above zero counts as consent. Zero and negative statuses do not.
    return sdk.getConsentStatusForGroupId(group.getId()) > 0;
  }

  public final boolean isConsentGivenFor(SdkInitializer initializer) {
    switch (initializer.getConsentCheckType()) {
      case BY_ID: {
        String id = initializer.getId();
        // A null id means no consent, and the SDK is not asked.
        return id != null && sdk.getConsentStatusForSDKId(id) > 0;
      }
      case BY_GROUP:
        return hasGroupConsent(initializer.getCategory());
      default:
        // An unknown check type is reported and treated as no consent.
        Errors.reportUnreachable();
        return false;
    }
  }

  public final void registerConsentReceiver() {
    // Any previous receiver is removed first, so at most one stays registered.
    unregisterReceiver();
    ReadOnlyList part = ConsentGroup.getAll();
    boolean anyConsented = false;
    // True as soon as one consent group already has consent.
    scan: {
      // An empty group list leaves anyConsented false.
      if (part == null || !part.isEmpty()) {
        Iterator it = part.iterator();
        do {
          if (!it.hasNext()) {
            break scan;
          }
        } while (!hasGroupConsent((ConsentGroup) it.next()));
        anyConsented = true;
      }
    }
    BoundInvocation unregisterCallback = new BoundInvocation(0, this, ConsentManager2.class, "unregisterConsentReceiver", "unregisterConsentReceiver()V", 0, (byte) 1);
    ConsentUpdateReceiver receiver = new ConsentUpdateReceiver(anyConsented, new BannerLambdaAdapter(1, this, ConsentManager2.class, "onInitSdks", "onInitSdks$rbak_consent_android(Z)V", 0, (byte) 1), unregisterCallback);
    IntentFilter filter = new IntentFilter("OTConsentUpdated");
    ThemeResources.registerReceiver(this.context, receiver, filter, 4);
    // The receiver is kept so that unregisterReceiver can remove it later.
    this.consentReceiver = receiver;
  }

  public final void unregisterReceiver() {
    try {
      ConsentUpdateReceiver receiver = this.consentReceiver;
      if (receiver != null) {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is caught below.
        this.context.unregisterReceiver(receiver);
      }
    } catch (IllegalArgumentException e) {
      Logger2.logger.warn(e, "Receiver was not registered or already unregistered");
    }
    // The field is cleared even when unregistering threw.
    this.consentReceiver = null;
  }
}
