package unnamed

/*
 * ProviderFactory's names of program classes that are not in the build yet (see ProviderFactoryNames.kt;
 * the owner of each class: /work/agents/di-map.md).
 */

internal typealias DeviceIdSourceImpl = AgeVerificationDataSource

/** Case 207: the linear metadata manager's schedule checkers (MainModule.provideScheduleCheckerFactory, case 208). */
typealias LinearScheduleRepository = ScheduleCheckerFactory
