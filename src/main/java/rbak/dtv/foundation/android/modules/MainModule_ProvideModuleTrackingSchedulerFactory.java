/*
 * Assembles a ModuleTrackingScheduler from four inputs and hands them to MainModule.INSTANCE. On
 * each get() the four providers are resolved in field order. The resolved values then go to the
 * static provideModuleTrackingScheduler, which forwards them to the module and rejects a null
 * result.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import unnamed.ModuleTrackingEnabledProvider;
import unnamed.ModuleTrackingEventProcessor;
import unnamed.ModuleTrackingFlushIntervalProvider;
import unnamed.ModuleTrackingScheduler;
import unnamed.DispatcherProvider;

/**
 * Factory for ModuleTrackingScheduler. It combines the enabled-flag source, the flush-interval
 * source, the event processor and a DispatcherProvider value.
 */
public final class MainModule_ProvideModuleTrackingSchedulerFactory implements Factory<ModuleTrackingScheduler> {
  /**
   * Resolved on each get() into the ModuleTrackingEnabledProvider object that is passed to the
   * module, not into a plain flag; the flush-interval field below works the same way.
   */
  private final Provider<ModuleTrackingEnabledProvider> enabledProvider;

  private final Provider<ModuleTrackingFlushIntervalProvider> flushIntervalProvider;

  private final Provider<ModuleTrackingEventProcessor> processorProvider;

  /**
   * Supplies the DispatcherProvider argument, which is resolved last of the four because Java
   * evaluates call arguments left to right.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  private MainModule_ProvideModuleTrackingSchedulerFactory(
      Provider<ModuleTrackingEnabledProvider> enabledProvider,
      Provider<ModuleTrackingFlushIntervalProvider> flushIntervalProvider,
      Provider<ModuleTrackingEventProcessor> processorProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.enabledProvider = enabledProvider;
    this.flushIntervalProvider = flushIntervalProvider;
    this.processorProvider = processorProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ModuleTrackingScheduler get() {
    // Nothing is cached: two get() calls resolve all four providers twice and invoke the module
    // method twice.
    return provideModuleTrackingScheduler(enabledProvider.get(), flushIntervalProvider.get(), processorProvider.get(), dispatcherProvider.get());
  }

  public static MainModule_ProvideModuleTrackingSchedulerFactory create(
      Provider<ModuleTrackingEnabledProvider> enabledProvider,
      Provider<ModuleTrackingFlushIntervalProvider> flushIntervalProvider,
      Provider<ModuleTrackingEventProcessor> processorProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    return new MainModule_ProvideModuleTrackingSchedulerFactory(enabledProvider, flushIntervalProvider, processorProvider, dispatcherProvider);
  }

  public static ModuleTrackingScheduler provideModuleTrackingScheduler(
      ModuleTrackingEnabledProvider enabledProvider,
      ModuleTrackingFlushIntervalProvider flushIntervalProvider,
      ModuleTrackingEventProcessor processor, DispatcherProvider dispatcher) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so get()
    // never hands out a null scheduler.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideModuleTrackingScheduler(enabledProvider, flushIntervalProvider, processor, dispatcher));
  }
}
