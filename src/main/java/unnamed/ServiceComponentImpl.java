/*
 * Gives three Android services their dependencies: the live TV input service, the live TV channel
 * service and the playback service. Each has an inject method that reads values from providers of
 * the application component and hands them to the service. No object is created here, so a service
 * receives whatever those providers return. Every service component built on one application
 * component draws from the same providers.
 */
package unnamed;

import androidx.media3.exoplayer.ima.ImaAdsLoader;

import com.dorrilix.player.common.PlaybackService;
import com.dorrilix.player.common.PlaybackService_GeneratedInjector;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceChannelInterface;
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceConfigurationInterface;
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceProgramInterface;
import rbak.dtv.foundation.android.amazon.live.tv.managers.LiveTvInputSessionFactory;
import rbak.dtv.foundation.android.amazon.live.tv.services.LiveTvChannelService;
import rbak.dtv.foundation.android.amazon.live.tv.services.LiveTvChannelService_GeneratedInjector;
import rbak.dtv.foundation.android.amazon.live.tv.services.LiveTvChannelService_MembersInjector;
import rbak.dtv.foundation.android.amazon.live.tv.services.LiveTvInputService;
import rbak.dtv.foundation.android.amazon.live.tv.services.LiveTvInputService_GeneratedInjector;
import rbak.dtv.foundation.android.amazon.live.tv.services.LiveTvInputService_MembersInjector;

/**
 * The service component (Dagger's ServiceCImpl), one per service instance: it injects the services from the
 * application component's bindings. Built by ServiceComponentBuilderImpl (ObjectHolder's kind 15).
 */
public final class ServiceComponentImpl implements ServiceComponent, GeneratedComponent,
    LiveTvInputService_GeneratedInjector, LiveTvChannelService_GeneratedInjector, PlaybackService_GeneratedInjector {
  public final ApplicationComponentImpl applicationComponent;

  public final ServiceComponentImpl serviceComponent = this;

  /**
   * The application component is the only state kept; the builder passes it in and does not keep
   * the service instance.
   */
  public ServiceComponentImpl(ApplicationComponentImpl applicationComponent) {
    this.applicationComponent = applicationComponent;
  }

  @Override
  public void injectLiveTvInputService(LiveTvInputService service) {
    // Each provider result is cast to the type the members injector expects. A provider bound to a
    // different type fails here at run time with a ClassCastException, not at compile time.
    LiveTvInputService_MembersInjector.injectLiveTvInputSessionFactory(service,
        (LiveTvInputSessionFactory) applicationComponent.liveTvInputSessionFactoryProvider.get());
    // The configuration provider supplies both live TV services, this one and the channel service
    // below.
    LiveTvInputService_MembersInjector.injectTvInputServiceManager(service,
        applicationComponent.tvInputServiceConfigurationInterfaceProvider.get());
  }

  @Override
  public void injectLiveTvChannelService(LiveTvChannelService service) {
    LiveTvChannelService_MembersInjector.injectTvInputServiceChannelManager(service,
        (TvInputServiceChannelInterface) applicationComponent.tvInputServiceChannelProvider.get());
    LiveTvChannelService_MembersInjector.injectTvInputServiceConfigurationManager(service,
        applicationComponent.tvInputServiceConfigurationInterfaceProvider.get());
    LiveTvChannelService_MembersInjector.injectTvInputServiceProgramManager(service,
        (TvInputServiceProgramInterface) applicationComponent.tvInputServiceProgramProvider.get());
  }

  /** The playback service shares the player, its controller and the ads loader with the player screen. */
  @Override
  public void injectPlaybackService(PlaybackService service) {
    // The playback service's fields are assigned directly instead of through a members injector,
    // so they must stay visible to this class.
    service.exoPlayerProvider = (ExoPlayerProvider) applicationComponent.playerFactoryHolderProvider.get();
    service.playerControllerProvider = (PlayerControllerProvider) applicationComponent.playerControllerProvider.get();
    service.adsLoader = (ImaAdsLoader) applicationComponent.adsLoaderProvider.get();
    service.clientLifecycleObserver = (ClientLifecycleObserver) applicationComponent.clientLifecycleObserverProvider.get();
    // This is the only assignment without a cast, since the provider's result already fits the
    // field's type.
    service.mediaPlaybackEventListenerProvider = applicationComponent.mediaPlaybackEventListenerProvider.get();
    service.clientAppState = (ClientAppState) applicationComponent.clientAppStateProvider.get();
  }
}
