/*
 * Builds the ConsentInterface from the application Context, ConsentFonts, a set of SdkInitializer
 * instances and an AppLifecycleApi. The private constructor, reached only through create(), stores
 * the four providers. Each get() resolves all four and passes them to
 * MainModule.INSTANCE.provideConsentInterface, whose result is checked for null.
 */
package rbak.dtv.foundation.android.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Set;

import rbak.dtv.foundation.android.interfaces.ConsentInterface;

import unnamed.AppLifecycleApi;
import unnamed.ConsentFonts;
import unnamed.SdkInitializer;

public final class MainModule_ProvideConsentInterfaceFactory implements Factory<ConsentInterface> {
  private final Provider<Context> appContextProvider;

  private final Provider<ConsentFonts> consentFontsProvider;

  /**
   * Provides the whole Set in one get() call, and this factory neither filters nor reorders its
   * elements.
   */
  private final Provider<Set<SdkInitializer>> sdkInitializersProvider;

  private final Provider<AppLifecycleApi> appLifecycleApiProvider;

  private MainModule_ProvideConsentInterfaceFactory(Provider<Context> appContextProvider,
      Provider<ConsentFonts> consentFontsProvider,
      Provider<Set<SdkInitializer>> sdkInitializersProvider,
      Provider<AppLifecycleApi> appLifecycleApiProvider) {
    this.appContextProvider = appContextProvider;
    this.consentFontsProvider = consentFontsProvider;
    this.sdkInitializersProvider = sdkInitializersProvider;
    this.appLifecycleApiProvider = appLifecycleApiProvider;
  }

  @Override
  public ConsentInterface get() {
    // Java evaluates arguments left to right, so the providers are resolved in this order:
    // context, fonts, initializers, lifecycle API.
    return provideConsentInterface(appContextProvider.get(), consentFontsProvider.get(), sdkInitializersProvider.get(), appLifecycleApiProvider.get());
  }

  public static MainModule_ProvideConsentInterfaceFactory create(
      Provider<Context> appContextProvider, Provider<ConsentFonts> consentFontsProvider,
      Provider<Set<SdkInitializer>> sdkInitializersProvider,
      Provider<AppLifecycleApi> appLifecycleApiProvider) {
    return new MainModule_ProvideConsentInterfaceFactory(appContextProvider, consentFontsProvider, sdkInitializersProvider, appLifecycleApiProvider);
  }

  public static ConsentInterface provideConsentInterface(Context appContext,
      ConsentFonts consentFonts, Set<SdkInitializer> sdkInitializers,
      AppLifecycleApi appLifecycleApi) {
    // Throws NullPointerException instead of returning null when the module method yields null.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideConsentInterface(appContext, consentFonts, sdkInitializers, appLifecycleApi));
  }
}
