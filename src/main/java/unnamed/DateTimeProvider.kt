package unnamed

/** The current date and time, for the favourites' time stamps (ProviderFactory case 98). */
class DateTimeProvider
