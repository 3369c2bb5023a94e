/*
 * Fills a LiveTvChannelService's three manager fields from Dagger providers. injectMembers pulls
 * one value from each provider, in configuration, channel, program order. It hands each value to a
 * static setter that writes the field directly, and those setters can also be called on their own
 * with ready-made values. The injector holds no state beyond its three providers, so one instance
 * can serve any number of services.
 */
package rbak.dtv.foundation.android.amazon.live.tv.services;

import dagger.MembersInjector;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceChannelInterface;
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceConfigurationInterface;
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceProgramInterface;

public final class LiveTvChannelService_MembersInjector implements MembersInjector<LiveTvChannelService> {
  private final Provider<TvInputServiceConfigurationInterface> tvInputServiceConfigurationManagerProvider;
  
  private final Provider<TvInputServiceChannelInterface> tvInputServiceChannelManagerProvider;
  
  private final Provider<TvInputServiceProgramInterface> tvInputServiceProgramManagerProvider;
  
  /**
   * Private so instances come only from create.
   */
  private LiveTvChannelService_MembersInjector(Provider<TvInputServiceConfigurationInterface> tvInputServiceConfigurationManagerProvider, Provider<TvInputServiceChannelInterface> tvInputServiceChannelManagerProvider, Provider<TvInputServiceProgramInterface> tvInputServiceProgramManagerProvider) {
    this.tvInputServiceConfigurationManagerProvider = tvInputServiceConfigurationManagerProvider;
    this.tvInputServiceChannelManagerProvider = tvInputServiceChannelManagerProvider;
    this.tvInputServiceProgramManagerProvider = tvInputServiceProgramManagerProvider;
  }
  
  /**
   * The parameter names differ from the field names but map one-to-one in the same order.
   */
  public static MembersInjector<LiveTvChannelService> create(Provider<TvInputServiceConfigurationInterface> configurationProvider, Provider<TvInputServiceChannelInterface> channelProvider, Provider<TvInputServiceProgramInterface> programProvider) {
    return new LiveTvChannelService_MembersInjector(configurationProvider, channelProvider, programProvider);
  }
  
  /**
   * Writes straight into the field, which therefore cannot be private in LiveTvChannelService; no
   * null check is made.
   */
  public static void injectTvInputServiceChannelManager(LiveTvChannelService service, TvInputServiceChannelInterface tvInputServiceChannelManager) {
    service.tvInputServiceChannelManager = tvInputServiceChannelManager;
  }
  
  public static void injectTvInputServiceConfigurationManager(LiveTvChannelService service, TvInputServiceConfigurationInterface tvInputServiceConfigurationManager) {
    service.tvInputServiceConfigurationManager = tvInputServiceConfigurationManager;
  }
  
  public static void injectTvInputServiceProgramManager(LiveTvChannelService service, TvInputServiceProgramInterface tvInputServiceProgramManager) {
    service.tvInputServiceProgramManager = tvInputServiceProgramManager;
  }
  
  @Override
  public void injectMembers(LiveTvChannelService service) {
    // Each call to injectMembers calls get on every provider once, so whether the service gets a
    // shared or fresh manager depends on how each provider is set up.
    injectTvInputServiceConfigurationManager(service, this.tvInputServiceConfigurationManagerProvider.get());
    injectTvInputServiceChannelManager(service, this.tvInputServiceChannelManagerProvider.get());
    injectTvInputServiceProgramManager(service, this.tvInputServiceProgramManagerProvider.get());
  }
}
