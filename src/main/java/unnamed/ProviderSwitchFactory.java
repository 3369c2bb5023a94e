/*
 * Builds one dependency per call from two injected providers, with a byte fixed at construction
 * choosing which object to make. Depending on the case, each provider is used either through its
 * generic get or after a cast to a narrower provider type for a context, client info or a task
 * runner. The pair passed in must therefore match what the chosen case expects. Every call
 * constructs a new object, and nothing is cached here.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Builds one of several dependencies from two providers, chosen by the selector.
 */
public final class ProviderSwitchFactory implements LazyProvider2 {
	/**
	 * Cases 0 to 15 are explicit. Selector 16 and every other value, including negatives, build a
	 * SettingsSignal.
	 */
	public final byte selector;
	public final DependencyProvider firstProvider;
	public final DependencyProvider secondProvider;

	public ProviderSwitchFactory(DependencyProvider firstProvider, DependencyProvider secondProvider, byte selector) {
		this.selector = selector;
		this.firstProvider = firstProvider;
		this.secondProvider = secondProvider;
	}

	@Override
	public final Object get() {
		// A provider of the wrong type for the selected case fails with ClassCastException when
		// get is called, not at construction.
		switch (this.selector) {
			case 0:
				// Cases 0, 2 and 3 build the same ContextStore from the context and the client
				// info identifier.
				return new ContextStore(((ContextProvider) this.firstProvider).getContext(), ((ClientInfoProvider) this.secondProvider).getClientInfo().identifier);
			case 1:
				return new ClientSignal((ServiceClient) this.firstProvider.get(), ((ClientInfoProvider) this.secondProvider).getClientInfo());
			case 2:
				return new ContextStore(((ContextProvider) this.firstProvider).getContext(), ((ClientInfoProvider) this.secondProvider).getClientInfo().identifier);
			case 3:
				return new ContextStore(((ContextProvider) this.firstProvider).getContext(), ((ClientInfoProvider) this.secondProvider).getClientInfo().identifier);
			case 4:
				final EventStore eventStore = (EventStore) this.firstProvider.get();
				final ConfigSource configSource = (ConfigSource) this.secondProvider.get();
				SharedComponent component = SharedComponents.DEFAULT;
				Checks.checkNotNull(component);
				return new EventSignal(eventStore, configSource, component);
			case 5:
				return new KeySignal((KeySource) this.firstProvider.get(), (KeyConfig) this.secondProvider.get());
			case 6:
				return new DataSignal(((ContextProvider) this.firstProvider).getContext(), (DataSource) this.secondProvider.get());
			case 7:
				return new StateSignal(((ContextProvider) this.firstProvider).getContext(), (StateStore) this.secondProvider.get());
			case 8:
				return new ConfigSignal((ConfigSource) this.firstProvider.get(), ((ClientInfoProvider) this.secondProvider).getClientInfo(), (byte) 0);
			case 9:
				SharedComponent component2 = SharedComponents.DEFAULT;
				Checks.checkNotNull(component2);
				// The roles are swapped compared with case 0: here the first provider supplies
				// client info and the second supplies a task runner.
				return new CombinedSignal(component2, ((ClientInfoProvider) this.firstProvider).getClientInfo(), ((TaskRunnerProvider) this.secondProvider).get(), (byte) 1);
			case 10:
				final SignalSource signalSource = (SignalSource) this.firstProvider.get();
				final ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.secondProvider.get();
				// The timeout is looked up by key in the remote config values and unboxed, so if
				// the lookup returns null the unboxing throws NullPointerException. Case 11
				// differs only in reading the alternate timeout key.
				return new TimedSignal(signalSource, ((Integer) RemoteConfigHolder.INSTANCE.values.get(ConfigKeys.TIMEOUT)).intValue(), scheduledExecutorService);
			case 11:
				final SignalSource signalSource2 = (SignalSource) this.firstProvider.get();
				final ScheduledExecutorService scheduledExecutorService2 = (ScheduledExecutorService) this.secondProvider.get();
				return new TimedSignal(signalSource2, ((Integer) RemoteConfigHolder.INSTANCE.values.get(ConfigKeys.ALTERNATE_TIMEOUT)).intValue(), scheduledExecutorService2);
			case 12:
				// Both values come from plain get calls, and the second is unboxed to an int, so a
				// null from the second provider throws NullPointerException.
				return new IdentifiedTask((String) this.firstProvider.get(), ((Integer) this.secondProvider.get()).intValue());
			case 13:
				StateStore stateStore = (StateStore) this.firstProvider.get();
				SharedComponent component3 = SharedComponents.DEFAULT;
				Checks.checkNotNull(component3);
				return new CombinedSignal(stateStore, component3, ((ContextProvider) this.secondProvider).getContext(), (byte) 2);
			case 14:
				final ScheduledExecutorService scheduledExecutorService3 = (ScheduledExecutorService) this.firstProvider.get();
				((ContextProvider) this.secondProvider).getContext();
				return new ExecutorSignal(scheduledExecutorService3, (byte) 6);
			case 15:
				final Context context = ((ContextProvider) this.firstProvider).getContext();
				final TaskRunner taskRunner = ((TaskRunnerProvider) this.secondProvider).get();
				return new TaskSignal(context, taskRunner);
			default:
				Context context2 = ((ContextProvider) this.firstProvider).getContext();
				SettingsSource settingsSource = (SettingsSource) this.secondProvider.get();
				return new SettingsSignal(context2, settingsSource);
		}
	}
}
