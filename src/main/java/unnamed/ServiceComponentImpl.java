package unnamed;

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
 * application component's bindings. Built by the service component builder (ObjectHolder, kind 15).
 */
public final class ServiceComponentImpl implements ServiceComponent, GeneratedComponent,
    LiveTvInputService_GeneratedInjector, LiveTvChannelService_GeneratedInjector {
  public final ApplicationComponentImpl applicationComponent;

  public final ServiceComponentImpl serviceComponent = this;

  public ServiceComponentImpl(ApplicationComponentImpl applicationComponent) {
    this.applicationComponent = applicationComponent;
  }

  @Override
  public void injectLiveTvInputService(LiveTvInputService service) {
    LiveTvInputService_MembersInjector.injectLiveTvInputSessionFactory(service,
        (LiveTvInputSessionFactory) applicationComponent.liveTvInputSessionFactoryProvider.get());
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
}
