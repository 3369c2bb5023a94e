/*
 * Connects the AnalyticsApi binding to Dagger. create captures the providers, and get resolves
 * them and passes their values to the static provideAnalyticsApi. That method forwards to the
 * module and guards the result against null. The static method can also be called directly with
 * resolved values.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import unnamed.AnalyticsApi;
import unnamed.CompanionLogging;
import unnamed.DeviceContext;
import unnamed.ForwardingPolicy;
import rbak.dtv.foundation.android.managers.InteractionTracker;
import unnamed.ModuleTracker;

/**
 * Dagger factory for AnalyticsApi, assembled by MainModule.provideAnalyticsApi from the
 * device context, interaction tracker, companion logging, forwarding policy and module tracker.
 * The factory caches nothing: each get() resolves all five providers and calls the module again.
 */
public final class MainModule_ProvideAnalyticsApiFactory implements Factory<AnalyticsApi> {
  /**
   * The resolved dependencies are only passed along, and this class calls no method on any of
   * them.
   */
  private final Provider<DeviceContext> deviceContextProvider;

  private final Provider<InteractionTracker> interactionTrackerProvider;

  private final Provider<CompanionLogging> companionLoggingProvider;

  private final Provider<ForwardingPolicy> forwardingPolicyProvider;

  private final Provider<ModuleTracker> moduleTrackerProvider;

  /**
   * Private, and stores the providers without null checks, so a null provider shows up as
   * NullPointerException on the first get().
   */
  private MainModule_ProvideAnalyticsApiFactory(Provider<DeviceContext> deviceContextProvider,
      Provider<InteractionTracker> interactionTrackerProvider,
      Provider<CompanionLogging> companionLoggingProvider,
      Provider<ForwardingPolicy> forwardingPolicyProvider,
      Provider<ModuleTracker> moduleTrackerProvider) {
    this.deviceContextProvider = deviceContextProvider;
    this.interactionTrackerProvider = interactionTrackerProvider;
    this.companionLoggingProvider = companionLoggingProvider;
    this.forwardingPolicyProvider = forwardingPolicyProvider;
    this.moduleTrackerProvider = moduleTrackerProvider;
  }

  @Override
  public AnalyticsApi get() {
    // Arguments are evaluated left to right, so the device context is resolved first and the
    // module tracker last. If any provider throws, those after it are not resolved and no
    // AnalyticsApi is built.
    return provideAnalyticsApi(deviceContextProvider.get(), interactionTrackerProvider.get(), companionLoggingProvider.get(), forwardingPolicyProvider.get(), moduleTrackerProvider.get());
  }

  public static MainModule_ProvideAnalyticsApiFactory create(
      Provider<DeviceContext> deviceContextProvider,
      Provider<InteractionTracker> interactionTrackerProvider,
      Provider<CompanionLogging> companionLoggingProvider,
      Provider<ForwardingPolicy> forwardingPolicyProvider,
      Provider<ModuleTracker> moduleTrackerProvider) {
    return new MainModule_ProvideAnalyticsApiFactory(deviceContextProvider, interactionTrackerProvider, companionLoggingProvider, forwardingPolicyProvider, moduleTrackerProvider);
  }

  public static AnalyticsApi provideAnalyticsApi(DeviceContext deviceContext,
      InteractionTracker interactionTracker, CompanionLogging companionLogging,
      ForwardingPolicy forwardingPolicy, ModuleTracker moduleTracker) {
    // checkNotNullFromProvides returns the module's result unchanged unless it is null, in which
    // case it throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideAnalyticsApi(deviceContext, interactionTracker, companionLogging, forwardingPolicy, moduleTracker));
  }
}
