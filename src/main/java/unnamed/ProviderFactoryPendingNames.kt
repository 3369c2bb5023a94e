package unnamed

/*
 * More of ProviderFactory's names of program classes (see ProviderFactoryNames.kt): each stands for the class
 * the case builds or reads under another name.
 */

internal typealias DeviceIdSourceImpl = AgeVerificationDataSource

/** Case 207: the linear metadata manager's schedule checkers (MainModule.provideScheduleCheckerFactory, case 208). */
typealias LinearScheduleRepository = ScheduleCheckerFactory

/** Cases 100/103/222: the rail repository (MainModule's railRepository: RailSource). */
typealias ChannelRepository = RailSource

/** Cases 103/104/183: the collections fetcher (MainModule.provideEpgDataRepository's collectionRepository: ApiFetcher). */
typealias ChannelListRepository = ApiFetcher

/** Cases 100/129: the user's favorites (MainModule.provideScreenManager's favoriteRepository: FavoriteRepository). */
typealias FavoritesRepository = FavoriteRepository

/** Cases 103/105: the dynamic rails of a product (RailCache's dynamicDataRepository: RailMapper). */
typealias EventRepository = RailMapper

/** Cases 103/107/218: the API's rail settings (MainModule.provideApiConfigModel, RailCache's railConfig). */
typealias UserContentRepository = RailConfig

/** Case 129: the favorites manager (FavoriteRepository) over the local favorites store. */
typealias FavoritesRepositoryImpl = FavoritesRefresher
