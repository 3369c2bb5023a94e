/*
 * Builds PlayerRouterViewModel instances for dependency injection from twenty separately supplied
 * dependencies. create stores one provider per dependency; each get call then asks every provider
 * for a value, in the constructor's parameter order, and hands the twenty results to newInstance,
 * which calls the view model constructor directly. The provider fields are written once and never
 * changed, so one factory can serve many get calls. Callers that already hold the dependencies can
 * skip the providers and call newInstance themselves.
 */
package rbak.dtv.foundation.android.player.chromecast;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.ads.AdUrlProviderInterface;
import rbak.dtv.foundation.android.interfaces.BookmarkInterface;
import rbak.dtv.foundation.android.interfaces.DatadogInterface;
import rbak.dtv.foundation.android.interfaces.SlugLookupInterface;
import rbak.dtv.foundation.android.interfaces.VideoPlaybackMonitor;
import rbak.dtv.foundation.android.managers.AmazonVskManager;
import rbak.dtv.foundation.android.player.geekmode.GeekModeAppInfoProvider;
import rbak.dtv.foundation.android.player.managers.PlayerUpNextProvider;
import rbak.dtv.foundation.android.recommendation.ContentPersonalizationEnqueue;
import rbak.dtv.foundation.android.recommendation.interfaces.WatchNextRecommendationPolicy;

import unnamed.BookmarksApiClient;
import unnamed.ChromecastManager;
import unnamed.DeviceInfoProvider;
import unnamed.DrmRepository;
import unnamed.ConfigurationRepository;
import unnamed.CornerBugManager;
import unnamed.PlayerNavigator;
import unnamed.UpNextManager;
import unnamed.PlayoutService;

public final class PlayerRouterViewModel_Factory implements Factory<PlayerRouterViewModel> {
  /**
   * First constructor argument; the provider fields below follow the same position order that get,
   * create and newInstance use.
   */
  private final Provider<Context> contextProvider;

  /**
   * Second argument, the ChromecastManager.
   */
  private final Provider<ChromecastManager> chromecastManagerProvider;

  /**
   * Third argument, the PlayoutService.
   */
  private final Provider<PlayoutService> playoutServiceProvider;

  /**
   * Fourth argument; it yields the BookmarkInterface, a different dependency from the
   * BookmarksApiClient held by bookmarksAPIClientProvider at position eleven.
   */
  private final Provider<BookmarkInterface> bookmarkManagerProvider;

  /**
   * This supplies PlayerUpNextProvider. playerUpNextManagerProvider supplies UpNextManager.
   * The names are close but the types and arguments differ.
   */
  private final Provider<PlayerUpNextProvider> playerUpNextProvider;

  /**
   * Sixth argument; get calls it to obtain a GeekModeAppInfoProvider object, so the value passed
   * on is itself a provider type, not this Dagger Provider.
   */
  private final Provider<GeekModeAppInfoProvider> geekModeAppInfoProvider;

  /**
   * Seventh argument; despite the field name it supplies the DatadogInterface type, passed on as
   * datadogManager.
   */
  private final Provider<DatadogInterface> datadogManagerProvider;

  /**
   * Eighth argument, the AmazonVskManager.
   */
  private final Provider<AmazonVskManager> amazonVskManagerProvider;

  /**
   * Ninth argument; the field is a Dagger Provider whose value is an AdUrlProviderInterface, and
   * both go by the name adUrlProvider.
   */
  private final Provider<AdUrlProviderInterface> adUrlProvider;

  /**
   * Tenth argument, the PlayerNavigator.
   */
  private final Provider<PlayerNavigator> playerNavigatorProvider;

  /**
   * Eleventh argument, the BookmarksApiClient; see bookmarkManagerProvider for the other bookmark
   * dependency at position four.
   */
  private final Provider<BookmarksApiClient> bookmarksAPIClientProvider;

  /**
   * Twelfth argument, the ContentPersonalizationEnqueue.
   */
  private final Provider<ContentPersonalizationEnqueue> contentPersonalizationEnqueueProvider;

  /**
   * Thirteenth argument, the WatchNextRecommendationPolicy.
   */
  private final Provider<WatchNextRecommendationPolicy> watchNextRecommendationPolicyProvider;

  /**
   * Fourteenth argument, the UpNextManager; nine positions after playerUpNextProvider, which
   * supplies PlayerUpNextProvider at position five.
   */
  private final Provider<UpNextManager> playerUpNextManagerProvider;

  /**
   * Fifteenth argument, the CornerBugManager.
   */
  private final Provider<CornerBugManager> cornerBugManagerProvider;

  /**
   * Sixteenth argument, the ConfigurationRepository.
   */
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  /**
   * Seventeenth argument; it yields a DeviceInfoProvider, which newInstance receives under the
   * name deviceInfo.
   */
  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  /**
   * Eighteenth argument; supplies the SlugLookupInterface, passed on as slugLookupManager.
   */
  private final Provider<SlugLookupInterface> slugLookupManagerProvider;

  /**
   * Nineteenth argument, the VideoPlaybackMonitor.
   */
  private final Provider<VideoPlaybackMonitor> videoPlaybackMonitorProvider;

  /**
   * Twentieth and last argument, the DrmRepository.
   */
  private final Provider<DrmRepository> drmRepositoryProvider;

  /**
   * Private so instances come only from create; it stores the providers without calling any, so no
   * dependency is built until get runs.
   */
  private PlayerRouterViewModel_Factory(Provider<Context> contextProvider,
      Provider<ChromecastManager> chromecastManagerProvider,
      Provider<PlayoutService> playoutServiceProvider,
      Provider<BookmarkInterface> bookmarkManagerProvider,
      Provider<PlayerUpNextProvider> playerUpNextProvider,
      Provider<GeekModeAppInfoProvider> geekModeAppInfoProvider,
      Provider<DatadogInterface> datadogManagerProvider,
      Provider<AmazonVskManager> amazonVskManagerProvider,
      Provider<AdUrlProviderInterface> adUrlProvider,
      Provider<PlayerNavigator> playerNavigatorProvider,
      Provider<BookmarksApiClient> bookmarksAPIClientProvider,
      Provider<ContentPersonalizationEnqueue> contentPersonalizationEnqueueProvider,
      Provider<WatchNextRecommendationPolicy> watchNextRecommendationPolicyProvider,
      Provider<UpNextManager> playerUpNextManagerProvider,
      Provider<CornerBugManager> cornerBugManagerProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<SlugLookupInterface> slugLookupManagerProvider,
      Provider<VideoPlaybackMonitor> videoPlaybackMonitorProvider,
      Provider<DrmRepository> drmRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.chromecastManagerProvider = chromecastManagerProvider;
    this.playoutServiceProvider = playoutServiceProvider;
    this.bookmarkManagerProvider = bookmarkManagerProvider;
    this.playerUpNextProvider = playerUpNextProvider;
    this.geekModeAppInfoProvider = geekModeAppInfoProvider;
    this.datadogManagerProvider = datadogManagerProvider;
    this.amazonVskManagerProvider = amazonVskManagerProvider;
    this.adUrlProvider = adUrlProvider;
    this.playerNavigatorProvider = playerNavigatorProvider;
    this.bookmarksAPIClientProvider = bookmarksAPIClientProvider;
    this.contentPersonalizationEnqueueProvider = contentPersonalizationEnqueueProvider;
    this.watchNextRecommendationPolicyProvider = watchNextRecommendationPolicyProvider;
    this.playerUpNextManagerProvider = playerUpNextManagerProvider;
    this.cornerBugManagerProvider = cornerBugManagerProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.slugLookupManagerProvider = slugLookupManagerProvider;
    this.videoPlaybackMonitorProvider = videoPlaybackMonitorProvider;
    this.drmRepositoryProvider = drmRepositoryProvider;
  }

  @Override
  public PlayerRouterViewModel get() {
    // Each call fetches a value from all twenty providers and builds a new view model; whether a
    // dependency is shared between view models is decided by its provider, not here. Java
    // evaluates the arguments left to right, so if a provider throws, the providers after it are
    // not called and no view model is returned.
    return newInstance(contextProvider.get(), chromecastManagerProvider.get(), playoutServiceProvider.get(), bookmarkManagerProvider.get(), playerUpNextProvider.get(), geekModeAppInfoProvider.get(), datadogManagerProvider.get(), amazonVskManagerProvider.get(), adUrlProvider.get(), playerNavigatorProvider.get(), bookmarksAPIClientProvider.get(), contentPersonalizationEnqueueProvider.get(), watchNextRecommendationPolicyProvider.get(), playerUpNextManagerProvider.get(), cornerBugManagerProvider.get(), configurationRepositoryProvider.get(), deviceInfoProvider.get(), slugLookupManagerProvider.get(), videoPlaybackMonitorProvider.get(), drmRepositoryProvider.get());
  }

  /**
   * Static entry point that wraps the given providers without calling them, in the same order as
   * the constructor and the fields.
   */
  public static PlayerRouterViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ChromecastManager> chromecastManagerProvider,
      Provider<PlayoutService> playoutServiceProvider,
      Provider<BookmarkInterface> bookmarkManagerProvider,
      Provider<PlayerUpNextProvider> playerUpNextProvider,
      Provider<GeekModeAppInfoProvider> geekModeAppInfoProvider,
      Provider<DatadogInterface> datadogManagerProvider,
      Provider<AmazonVskManager> amazonVskManagerProvider,
      Provider<AdUrlProviderInterface> adUrlProvider,
      Provider<PlayerNavigator> playerNavigatorProvider,
      Provider<BookmarksApiClient> bookmarksAPIClientProvider,
      Provider<ContentPersonalizationEnqueue> contentPersonalizationEnqueueProvider,
      Provider<WatchNextRecommendationPolicy> watchNextRecommendationPolicyProvider,
      Provider<UpNextManager> playerUpNextManagerProvider,
      Provider<CornerBugManager> cornerBugManagerProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<SlugLookupInterface> slugLookupManagerProvider,
      Provider<VideoPlaybackMonitor> videoPlaybackMonitorProvider,
      Provider<DrmRepository> drmRepositoryProvider) {
    return new PlayerRouterViewModel_Factory(contextProvider, chromecastManagerProvider, playoutServiceProvider, bookmarkManagerProvider, playerUpNextProvider, geekModeAppInfoProvider, datadogManagerProvider, amazonVskManagerProvider, adUrlProvider, playerNavigatorProvider, bookmarksAPIClientProvider, contentPersonalizationEnqueueProvider, watchNextRecommendationPolicyProvider, playerUpNextManagerProvider, cornerBugManagerProvider, configurationRepositoryProvider, deviceInfoProvider, slugLookupManagerProvider, videoPlaybackMonitorProvider, drmRepositoryProvider);
  }

  /**
   * Builds the view model straight from ready-made dependencies, and get delegates to it; any
   * change to the PlayerRouterViewModel constructor's parameters must be mirrored here, in get, in
   * create, in the private constructor and in the fields, keeping the same order.
   */
  public static PlayerRouterViewModel newInstance(Context context,
      ChromecastManager chromecastManager, PlayoutService playoutService,
      BookmarkInterface bookmarkManager, PlayerUpNextProvider playerUpNextProvider,
      GeekModeAppInfoProvider geekModeAppInfoProvider, DatadogInterface datadogManager,
      AmazonVskManager amazonVskManager, AdUrlProviderInterface adUrlProvider,
      PlayerNavigator playerNavigator, BookmarksApiClient bookmarksAPIClient,
      ContentPersonalizationEnqueue contentPersonalizationEnqueue,
      WatchNextRecommendationPolicy watchNextRecommendationPolicy,
      UpNextManager playerUpNextManager, CornerBugManager cornerBugManager,
      ConfigurationRepository configurationRepository, DeviceInfoProvider deviceInfo,
      SlugLookupInterface slugLookupManager, VideoPlaybackMonitor videoPlaybackMonitor,
      DrmRepository drmRepository) {
    // Passes every argument straight through in the order received; nothing here checks for null,
    // so any null handling is up to the view model constructor.
    return new PlayerRouterViewModel(context, chromecastManager, playoutService, bookmarkManager, playerUpNextProvider, geekModeAppInfoProvider, datadogManager, amazonVskManager, adUrlProvider, playerNavigator, bookmarksAPIClient, contentPersonalizationEnqueue, watchNextRecommendationPolicy, playerUpNextManager, cornerBugManager, configurationRepository, deviceInfo, slugLookupManager, videoPlaybackMonitor, drmRepository);
  }
}
