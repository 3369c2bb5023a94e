/*
 * Builds the view-model providers for one scope and publishes them as two maps keyed by class-name
 * strings. The constructor creates one ViewModelFactory per slot numbered 0 to 56. Every factory
 * shares the application component and this object and differs only by that number, and three are
 * wrapped in caching providers. getHiltViewModelMap hands out the 54 plain factories as they are,
 * while getHiltViewModelAssistedMap resolves the main and search providers at call time and
 * returns the results. The two create methods assemble helper objects from the component's
 * singleton providers on every call.
 */
package unnamed;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Map;

import rbak.dtv.foundation.android.cards.shared.PollingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import rbak.dtv.foundation.android.common.AccountabilityViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import rbak.dtv.foundation.android.domain.GetDetailRailsUseCase;
import rbak.dtv.foundation.android.interfaces.ScreenDataInterface;
import rbak.dtv.foundation.android.pagination.ProductPagingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import rbak.dtv.foundation.android.player.chromecast.PlayerRouterViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import rbak.dtv.foundation.android.screens.account.AccountViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import rbak.dtv.foundation.android.screens.account.settings.DevSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import rbak.dtv.foundation.android.screens.contentrestriction.ContentRestrictionMenuViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import rbak.dtv.foundation.android.screens.contentrestriction.ContentRestrictionViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import rbak.dtv.foundation.android.screens.detail.DetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import rbak.dtv.foundation.android.screens.epg.EpgChannelsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import rbak.dtv.foundation.android.screens.epg.EpgLiveEventsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import rbak.dtv.foundation.android.screens.feed.FeedViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import rbak.dtv.foundation.android.screens.interactive.InteractiveViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import rbak.dtv.foundation.android.screens.main.MainViewModel_HiltModules_BindsModule_Bind_LazyMapKey;
import rbak.dtv.foundation.android.screens.main.NavigationViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import rbak.dtv.foundation.android.screens.main.mobile.MobileTopBarViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import rbak.dtv.foundation.android.screens.onboarding.OnboardingUpsellViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import rbak.dtv.foundation.android.screens.onboarding.OnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import rbak.dtv.foundation.android.screens.onboards.OnboardsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import rbak.dtv.foundation.android.screens.pin.PinViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import rbak.dtv.foundation.android.screens.player.PlayerEntitlementsCheckerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import rbak.dtv.foundation.android.screens.program.ProgramDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import rbak.dtv.foundation.android.screens.search.SearchViewModel_HiltModules_BindsModule_Bind_LazyMapKey;
import rbak.dtv.foundation.android.screens.shared.favorites.FavoriteAddEvents;
import rbak.dtv.foundation.android.screens.shared.favorites.FavoritesAvailability;
import rbak.dtv.foundation.android.screens.shared.favorites.FavoritesUiDelegate;
import rbak.dtv.foundation.android.views.shared.ProgressBarViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import rbak.dtv.foundation.android.views.shared.UserActionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;

public final class HiltViewModelFactoryImpl extends HiltViewModelFactoryBase {
    /**
     * Each field typed ViewModelFactory is stored in getHiltViewModelMap exactly as created, with
     * no caching wrapper added by this class. That differs from mainViewModelProvider and
     * searchViewModelProvider (SingleCheck) and lazyProvider (DoubleCheck).
     */
    public final ViewModelFactory accountHeaderViewModelProvider;
    public final ViewModelFactory accountViewModelProvider;
    public final ViewModelFactory accountabilityTestViewModelProvider;
    public final ViewModelFactory accountabilityViewModelProvider;
    public final ViewModelFactory analyticsLogsViewModelProvider;
    public final ViewModelFactory changePasswordViewModelProvider;
    public final ViewModelFactory chromecastViewModelProvider;
    /**
     * The application component handed to every factory; createFavoritesUiDelegate and
     * createDetailRailsUseCase read its providers directly.
     */
    public final ApplicationComponentImpl component;
    public final ViewModelFactory configPropertiesViewModelProvider;
    public final ViewModelFactory contentRestrictionMenuViewModelProvider;
    public final ViewModelFactory contentRestrictionViewModelProvider;
    public final ViewModelFactory countryConsentViewModelProvider;
    public final ViewModelFactory countryListViewModelProvider;
    public final ViewModelFactory detailViewModelProvider;
    public final ViewModelFactory devSettingsViewModelProvider;
    public final ViewModelFactory easeLiveViewModelProvider;
    public final ViewModelFactory epgChannelsViewModelProvider;
    public final ViewModelFactory epgLiveEventsViewModelProvider;
    public final ViewModelFactory featureFlagsViewModelProvider;
    public final ViewModelFactory feedViewModelProvider;
    public final ViewModelFactory inAppPurchaseViewModelProvider;
    public final ViewModelFactory inAppReviewViewModelProvider;
    public final ViewModelFactory inAppUpdatesViewModelProvider;
    public final ViewModelFactory interactiveViewModelProvider;
    public final ViewModelFactory leaderBoardViewModelProvider;
    public final ViewModelFactory manageAccountViewModelProvider;
    /**
     * Holds slot 55 behind SingleCheck. It is not one of the 54 entries in getHiltViewModelMap; it
     * is resolved inside getHiltViewModelAssistedMap instead.
     */
    public final Provider mainViewModelProvider;
    public final ViewModelFactory missingChromeBrowserDialogViewModelProvider;
    public final ViewModelFactory mobileAuthenticateViewModelProvider;
    public final ViewModelFactory mobileTopBarViewModelProvider;
    public final ViewModelFactory molGameViewModelProvider;
    public final ViewModelFactory navigationViewModelProvider;
    public final ViewModelFactory onboardingUpsellViewModelProvider;
    public final ViewModelFactory onboardingViewModelProvider;
    public final ViewModelFactory onboardsViewModelProvider;
    public final ViewModelFactory pinViewModelProvider;
    public final ViewModelFactory playerCornerBugViewModelProvider;
    public final ViewModelFactory playerEntitlementsCheckerViewModelProvider;
    public final ViewModelFactory playerRouterViewModelProvider;
    public final ViewModelFactory playerViewModelProvider;
    public final ViewModelFactory pollingViewModelProvider;
    public final ViewModelFactory productDetailViewModelProvider;
    public final ViewModelFactory productPagingViewModelProvider;
    public final ViewModelFactory programDetailViewModelProvider;
    public final ViewModelFactory progressBarViewModelProvider;
    public final ViewModelFactory scoreCardViewModelProvider;
    /**
     * Slot 56 behind SingleCheck; like mainViewModelProvider it is served only through
     * getHiltViewModelAssistedMap.
     */
    public final Provider searchViewModelProvider;
    public final ViewModelFactory signOutViewModelProvider;
    public final ViewModelFactory splashViewModelProvider;
    public final SavedStateHandle savedStateHandle;
    public final ViewModelFactory terminateAccountViewModelProvider;
    public final ViewModelFactory tvAuthenticationViewModelProvider;
    public final ViewModelFactory tvInAppPurchaseViewModelProvider;
    public final ViewModelFactory tvMorePlansViewModelProvider;
    public final ViewModelFactory tvProductListHostViewModelProvider;
    public final ViewModelFactory tvShowOnlyInAppPurchaseViewModelProvider;
    public final ViewModelFactory userActionsViewModelProvider;
    public final ViewModelFactory webViewViewModelProvider;
    /**
     * Slot 29 behind DoubleCheck, which caches the first result under a lock so concurrent callers
     * share one instance. It appears in neither map built by this class.
     */
    public final Provider lazyProvider;

    public HiltViewModelFactoryImpl(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, SavedStateHandle savedStateHandle) {
        // These two fields are assigned before any factory receives this, so both are already set
        // whenever a factory holds the reference during construction.
        this.component = applicationComponentImpl;
        this.savedStateHandle = savedStateHandle;
        // Slots 0 to 28 and 30 to 54 each get an unwrapped factory. The number is the only
        // argument that differs between them, so swapping two numbers swaps what the two fields
        // produce. Each number must stay unique, and so must each field it lands in.
        this.accountHeaderViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 0);
        this.accountViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 1);
        this.accountabilityTestViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 2);
        this.accountabilityViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 3);
        this.analyticsLogsViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 4);
        this.changePasswordViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 5);
        this.chromecastViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 6);
        this.configPropertiesViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 7);
        this.contentRestrictionMenuViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 8);
        this.contentRestrictionViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 9);
        this.countryConsentViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 10);
        this.countryListViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 11);
        this.detailViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 12);
        this.devSettingsViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 13);
        this.easeLiveViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 14);
        this.epgChannelsViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 15);
        this.epgLiveEventsViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 16);
        this.featureFlagsViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 17);
        this.feedViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 18);
        this.inAppPurchaseViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 19);
        this.inAppReviewViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 20);
        this.inAppUpdatesViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 21);
        this.interactiveViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 22);
        this.leaderBoardViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 23);
        this.manageAccountViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 24);
        this.missingChromeBrowserDialogViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 25);
        this.mobileAuthenticateViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 26);
        this.mobileTopBarViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 27);
        // Slot 29 is created between 27 and 28. The number passed, not the position of the line,
        // is what each factory receives, so slot 28 still lands in molGameViewModelProvider.
        this.lazyProvider = DoubleCheck.provider(new ViewModelFactory(applicationComponentImpl, this, 29));
        this.molGameViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 28);
        this.navigationViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 30);

        // The second run covers slots 31 to 54 in the same alphabetical field order, ending with
        // the last entry that getHiltViewModelMap publishes.
        this.onboardingUpsellViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 31);
        this.onboardingViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 32);
        this.onboardsViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 33);
        this.pinViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 34);
        this.playerCornerBugViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 35);
        this.playerEntitlementsCheckerViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 36);
        this.playerRouterViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 37);
        this.playerViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 38);
        this.pollingViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 39);
        this.productDetailViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 40);
        this.productPagingViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 41);
        this.programDetailViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 42);
        this.progressBarViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 43);
        this.scoreCardViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 44);
        this.signOutViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 45);
        this.splashViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 46);
        this.terminateAccountViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 47);
        this.tvAuthenticationViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 48);
        this.tvInAppPurchaseViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 49);
        this.tvMorePlansViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 50);
        this.tvProductListHostViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 51);
        this.tvShowOnlyInAppPurchaseViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 52);
        this.userActionsViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 53);
        this.webViewViewModelProvider = new ViewModelFactory(applicationComponentImpl, this, 54);
        // Slots 55 and 56 are wrapped in SingleCheck, which stores the first result without
        // locking. If two threads race on the first call, get() may build more than once; after
        // that it returns the stored result. getHiltViewModelAssistedMap reads both.
        this.mainViewModelProvider = SingleCheck.provider(new ViewModelFactory(applicationComponentImpl, this, 55));
        this.searchViewModelProvider = SingleCheck.provider(new ViewModelFactory(applicationComponentImpl, this, 56));
    }

    /**
     * Builds a new delegate on every call and fetches seven dependencies from the component's
     * providers. The casts are needed because those providers are untyped. A provider yielding an
     * unexpected type fails here with ClassCastException, and the argument order must follow the
     * delegate's constructor.
     */
    public final FavoritesUiDelegate createFavoritesUiDelegate() {
        return new FavoritesUiDelegate((FavoriteRepository) component.favoriteRepository.get(), (FavoritesAvailability) component.favoritesAvailability.get(), (AccountManager) component.accountManager.get(), (ClassMapHolder) component.classMapHolder.get(), (PendingActionHandler) component.pendingActionHandler.get(), (FavoriteAddEvents) component.favoriteAddEvents.get(), (ScreenDataInterface) component.screenDataInterface.get());
    }

    /**
     * Same pattern with three dependencies; note that the RailSource argument is taken from the
     * component's queryDefaults provider, not a provider named after rails.
     */
    public final GetDetailRailsUseCase createDetailRailsUseCase() {
        return new GetDetailRailsUseCase((ProductRepository2) component.productRepository.get(), (RailSource) component.queryDefaults.get(), (RailMapper) component.railMapper.get());
    }

    /**
     * Returns a two-entry map for the main and search view models. Unlike getHiltViewModelMap, the
     * values are the objects returned by get() at call time, not the providers. Keys and values
     * alternate in one flat array: key at index 0, value at 1, key at 2, value at 3.
     */
    @Override
    public final Map getHiltViewModelAssistedMap() {
        Object[] keysAndValues = new Object[4];
        String mainKey = (String) (keysAndValues[0] = MainViewModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName);
        Object mainFactory = keysAndValues[1] = this.mainViewModelProvider.get();
        String searchKey = (String) (keysAndValues[2] = SearchViewModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName);
        Object searchFactory = keysAndValues[3] = this.searchViewModelProvider.get();
        // Both pairs are null-checked before the map is built, so a provider that returns null
        // fails here, naming its key, rather than later at lookup.
        MapPreconditions.checkEntryNotNull(mainKey, mainFactory);
        MapPreconditions.checkEntryNotNull(searchKey, searchFactory);
        // The 2 is the entry count, half the array length of 4. Adding an assisted entry means
        // growing the array by two and raising this count together.
        return LazyClassKeyMap.of(MapFactory.create(2, keysAndValues, null));
    }

    /**
     * Publishes the 54 plain factories keyed by the view model's fully qualified class name,
     * wrapped so lookups go by class-name string. The providers are stored, not invoked, so
     * building the map constructs no view model. The 54 checked on the next line and passed to the
     * builder equals the number of put calls below; adding or removing an entry means changing
     * both.
     */
    @Override
    public final Map getHiltViewModelMap() {
        MapPreconditions.checkNonnegative(54, "expectedSize");
        ImmutableMapBuilder mapBuilder = new ImmutableMapBuilder((byte) 4, 54);
        int accountHeaderMarker = AccountHeaderMarker.marker;
        // Keys are either literal class-name strings or lazyClassKeyName constants. A literal must
        // spell the bound view model's full class name exactly, so moving or renaming that class
        // requires editing its string here, or the lookup will miss it.
        mapBuilder.put("rbak.account.ui.header.AccountHeaderViewModel", this.accountHeaderViewModelProvider);
        mapBuilder.put(AccountViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, this.accountViewModelProvider);
        int accountabilityTestMarker = AccountabilityTestMarker.marker;
        mapBuilder.put("rbak.store.android.accountability.common.test.AccountabilityTestViewModel", this.accountabilityTestViewModelProvider);
        mapBuilder.put(AccountabilityViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, this.accountabilityViewModelProvider);
        int analyticsLogsMarker = MissingFieldHelper.marker;
        mapBuilder.put("com.dorrilix.analytics.viewmodel.AnalyticsLogsViewModel", this.analyticsLogsViewModelProvider);
        int changePasswordMarker = ChangePasswordMarker.marker;
        mapBuilder.put("rbak.account.ui.changepassword.ChangePasswordViewModel", this.changePasswordViewModelProvider);
        int chromecastMarker = ChromecastMarker.marker;
        mapBuilder.put("com.dorrilix.player.chromecast.ChromecastViewModel", this.chromecastViewModelProvider);
        int configPropertiesMarker = ConfigPropertiesMarker.marker;
        mapBuilder.put("rbak.platform.feature.remoteconfig.impl.page.configproperties.ConfigPropertiesViewModel", this.configPropertiesViewModelProvider);
        // Entries are put in alphabetical order of the view model's simple name, matching the
        // field list. Keeping that order makes a missing or doubled entry easy to spot when
        // comparing the two.
        mapBuilder.put(ContentRestrictionMenuViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, this.contentRestrictionMenuViewModelProvider);
        mapBuilder.put(ContentRestrictionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, this.contentRestrictionViewModelProvider);
        int countryConsentMarker = CountryConsentMarker.marker;
        mapBuilder.put("rbak.account.ui.countryOfResidence.CountryConsentViewModel", this.countryConsentViewModelProvider);
        int countryListMarker = CountryListMarker.marker;
        mapBuilder.put("rbak.account.ui.countryOfResidence.CountryListViewModel", this.countryListViewModelProvider);
        mapBuilder.put(DetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, this.detailViewModelProvider);
        mapBuilder.put(DevSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, this.devSettingsViewModelProvider);
        int easeLiveMarker = EaseLiveMarker.marker;
        mapBuilder.put("com.dorrilix.player.easelive.ui.EaseLiveViewModel", this.easeLiveViewModelProvider);

        // Each put pairs a key with the field of the same name. A key paired with the wrong field
        // would silently serve another view model's factory under that class name.
        mapBuilder.put(EpgChannelsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, this.epgChannelsViewModelProvider);
        mapBuilder.put(EpgLiveEventsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, this.epgLiveEventsViewModelProvider);
        int featureFlagsMarker = CountryConsentMarker.marker;
        mapBuilder.put("rbak.platform.feature.remoteconfig.impl.page.featureflags.FeatureFlagsViewModel", this.featureFlagsViewModelProvider);
        mapBuilder.put(FeedViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, this.feedViewModelProvider);
        int inAppPurchaseMarker = InAppPurchaseMarker.marker;
        mapBuilder.put("rbak.store.android.inapppurchase.ui.InAppPurchaseViewModel", this.inAppPurchaseViewModelProvider);
        int inAppReviewMarker = InAppReviewMarker.marker;
        mapBuilder.put("rbak.store.android.inappreview.ui.InAppReviewViewModel", this.inAppReviewViewModelProvider);
        int inAppUpdatesMarker = InAppUpdatesMarker.marker;
        mapBuilder.put("rbak.store.android.inappupdates.ui.InAppUpdatesViewModel", this.inAppUpdatesViewModelProvider);
        mapBuilder.put(InteractiveViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, this.interactiveViewModelProvider);
        int leaderBoardMarker = LeaderBoardMarker.marker;
        mapBuilder.put("com.brarito.core.mol.ui.viewmodel.LeaderBoardViewModel", this.leaderBoardViewModelProvider);

        int manageAccountMarker = LeaderBoardMarker.marker;
        // Literal key for the account-settings view model; its class lives in a different package
        // from the neighbouring entries, so check the full path when moving it.
        mapBuilder.put("rbak.account.ui.settings.ManageAccountViewModel", this.manageAccountViewModelProvider);

        int missingBrowserMarker = MissingBrowserMarker.marker;
        mapBuilder.put("rbak.account.ui.dialog.missingbrowser.MissingChromeBrowserDialogViewModel", this.missingChromeBrowserDialogViewModelProvider);
        int mobileAuthenticateMarker = MobileAuthenticateMarker.marker;
        mapBuilder.put("rbak.account.ui.auth.MobileAuthenticateViewModel", this.mobileAuthenticateViewModelProvider);

        // Slot 29's lazyProvider falls between these entries by number but is deliberately absent,
        // so the count stays at 54 without it.
        mapBuilder.put(MobileTopBarViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, this.mobileTopBarViewModelProvider);
        int molGameMarker = MolGameMarker.marker;
        mapBuilder.put("com.brarito.core.mol.molgameicc.presentation.molgame.viewmodel.MolGameViewModel", this.molGameViewModelProvider);
        mapBuilder.put(NavigationViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, this.navigationViewModelProvider);
        mapBuilder.put(OnboardingUpsellViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, this.onboardingUpsellViewModelProvider);
        mapBuilder.put(OnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, this.onboardingViewModelProvider);
        mapBuilder.put(OnboardsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, this.onboardsViewModelProvider);
        mapBuilder.put(PinViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, this.pinViewModelProvider);
        int playerCornerBugMarker = PlayerCornerBugMarker.marker;
        mapBuilder.put("com.dorrilix.player.views.shared.PlayerCornerBugViewModel", this.playerCornerBugViewModelProvider);
        mapBuilder.put(PlayerEntitlementsCheckerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, this.playerEntitlementsCheckerViewModelProvider);

        // mainViewModelProvider and searchViewModelProvider would sort into this stretch by name.
        // They are not put here because getHiltViewModelAssistedMap returns them.
        mapBuilder.put(PlayerRouterViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, this.playerRouterViewModelProvider);
        int playerMarker = PlayerMarker.marker;
        mapBuilder.put("com.dorrilix.player.views.common.PlayerViewModel", this.playerViewModelProvider);
        mapBuilder.put(PollingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, this.pollingViewModelProvider);
        int productDetailMarker = ProductDetailMarker.marker;
        mapBuilder.put("rbak.store.android.inapppurchase.ui.productdetail.ProductDetailViewModel", this.productDetailViewModelProvider);
        mapBuilder.put(ProductPagingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, this.productPagingViewModelProvider);
        mapBuilder.put(ProgramDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, this.programDetailViewModelProvider);
        mapBuilder.put(ProgressBarViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, this.progressBarViewModelProvider);
        int scoreCardMarker = ScoreCardMarker.marker;
        mapBuilder.put("com.brarito.core.mol.molgameicc.presentation.scorecard.viewmodel.ScoreCardViewModel", this.scoreCardViewModelProvider);
        int signOutMarker = SignOutMarker.marker;
        mapBuilder.put("rbak.account.ui.signout.SignOutViewModel", this.signOutViewModelProvider);
        int splashMarker = SplashMarker.marker;
        mapBuilder.put("com.brarito.core.mol.molgameicc.presentation.splashscreen.viewmodel.SplashViewModel", this.splashViewModelProvider);
        int terminateAccountMarker = ConfigPropertiesMarker.marker;
        // Several literal keys in this stretch come from different top-level packages. Each must
        // match its own class exactly, not a shared prefix.
        mapBuilder.put("rbak.account.ui.terminateaccount.TerminateAccountViewModel", this.terminateAccountViewModelProvider);

        int tvAuthenticationMarker = ChangePasswordMarker.marker;
        mapBuilder.put("rbak.account.ui.auth.TvAuthenticationViewModel", this.tvAuthenticationViewModelProvider);
        int tvInAppPurchaseMarker = TvInAppPurchaseMarker.marker;
        mapBuilder.put("rbak.store.android.inapppurchase.ui.TvInAppPurchaseViewModel", this.tvInAppPurchaseViewModelProvider);
        int tvMorePlansMarker = ScoreCardMarker.marker;
        mapBuilder.put("rbak.store.android.inapppurchase.ui.productlist.TvMorePlansViewModel", this.tvMorePlansViewModelProvider);
        int tvProductListHostMarker = TvProductListHostMarker.marker;
        mapBuilder.put("rbak.store.android.inapppurchase.ui.TvProductListHostViewModel", this.tvProductListHostViewModelProvider);
        int tvShowOnlyInAppPurchaseMarker = TvShowOnlyInAppPurchaseMarker.marker;
        mapBuilder.put("rbak.store.android.inapppurchase.ui.TvShowOnlyInAppPurchaseViewModel", this.tvShowOnlyInAppPurchaseViewModelProvider);

        // The final two entries close the alphabetical run at slot 53 and slot 54; slots 55 and 56
        // follow only in the assisted map.
        mapBuilder.put(UserActionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, this.userActionsViewModelProvider);
        int webViewMarker = WebViewMarker.marker;
        mapBuilder.put("com.brarito.core.mol.molgameicc.presentation.webview.WebViewViewModel", this.webViewViewModelProvider);

        // Builds the collected 54 entries and wraps them with LazyClassKeyMap, so callers look
        // entries up by class-name string.
        return LazyClassKeyMap.of(mapBuilder.build(true));
    }
}
